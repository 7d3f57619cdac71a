"""Stand-in for MediaMTX's RTSP ingest: takes the app's camera push (OPTIONS, ANNOUNCE, SETUP with RTP
interleaved over the RTSP TCP connection, RECORD, TEARDOWN) and counts the RTP that arrives, per path.
While a push lasts its path is ready; server.py lists it in /mediamtx-api/v3/paths/list through items().

Run alone: python3 rtsp.py [--bind 127.0.0.1] [--port 8554]
"""

import argparse
import datetime as dt
import socketserver
import threading
import uuid

PUSHES = {}  # path -> {"session", "readyTime", "bytesReceived", "rtpPackets"}
LOCK = threading.Lock()


def log(text):
    print(f"rtsp: {text}", flush=True)


def items():
    """The ready paths as MediaMTX path-list items."""
    with LOCK:
        return [{"name": path, "ready": True, "readyTime": p["readyTime"], "source": {"type": "rtspSession", "id": p["session"]},
                 "tracks": ["H264"], "bytesReceived": p["bytesReceived"], "rtpPackets": p["rtpPackets"], "readers": []}
                for path, p in PUSHES.items() if p["recording"]]


class Push(socketserver.StreamRequestHandler):
    def handle(self):
        self.path = None
        self.session = uuid.uuid4().hex[:16]
        try:
            while True:
                first = self.rfile.read(1)
                if not first:
                    break
                if first == b"$":  # interleaved frame: channel, 16-bit length, payload
                    head = self.rfile.read(3)
                    if len(head) < 3:
                        break
                    data = self.rfile.read(int.from_bytes(head[1:3], "big"))
                    self.count(head[0], data)
                else:
                    self.request_line(first + self.rfile.readline())
        except (ConnectionError, OSError):
            pass
        finally:
            self.end("connection closed")

    def count(self, channel, data):
        if channel % 2 or self.path is None:  # odd channels are RTCP
            return
        with LOCK:
            p = PUSHES.get(self.path)
            if p is None or p["session"] != self.session:
                return
            p["bytesReceived"] += len(data)
            p["rtpPackets"] += 1
            first = p["rtpPackets"] == 1
        if first:
            log(f"/{self.path}: RTP arriving (H264, {len(data)} bytes in the first packet)")

    def request_line(self, line):
        method, url, _ = (line.decode("latin-1").strip().split(" ", 2) + ["", ""])[:3]
        headers = {}
        while True:
            h = self.rfile.readline().decode("latin-1").strip()
            if not h:
                break
            k, _, v = h.partition(":")
            headers[k.strip().lower()] = v.strip()
        body = self.rfile.read(int(headers.get("content-length", "0") or 0))
        path = url.split("://", 1)[-1].partition("/")[2].removesuffix("/streamid=0").strip("/")
        extra = {}
        if method == "OPTIONS":
            extra["Public"] = "OPTIONS, ANNOUNCE, SETUP, RECORD, GET_PARAMETER, TEARDOWN"
        elif method == "ANNOUNCE":
            if b"H264" not in body:
                return self.reply(headers, 415)
            self.path = path
            with LOCK:
                PUSHES[path] = {"session": self.session, "readyTime": None, "bytesReceived": 0, "rtpPackets": 0, "recording": False}
        elif method == "SETUP":
            transport = headers.get("transport", "")
            if self.path is None or "TCP" not in transport.upper() or "interleaved" not in transport:
                return self.reply(headers, 461)
            extra["Transport"] = transport
        elif method == "RECORD":
            with LOCK:
                p = PUSHES.get(self.path or "")
                if p is None or p["session"] != self.session:
                    return self.reply(headers, 455)
                p["recording"] = True
                p["readyTime"] = dt.datetime.now(dt.timezone.utc).isoformat()
            log(f"/{self.path}: push started")
        elif method == "TEARDOWN":
            self.reply(headers, 200)
            return self.end("teardown")
        elif method != "GET_PARAMETER":
            return self.reply(headers, 501)
        self.reply(headers, 200, extra)

    def reply(self, headers, code, extra=None):
        reason = {200: "OK", 415: "Unsupported Media Type", 455: "Method Not Valid In This State",
                  461: "Unsupported Transport", 501: "Not Implemented"}[code]
        lines = [f"RTSP/1.0 {code} {reason}", f"CSeq: {headers.get('cseq', '0')}", "Server: stand-in",
                 f"Session: {self.session};timeout=60"]
        lines += [f"{k}: {v}" for k, v in (extra or {}).items()]
        self.wfile.write(("\r\n".join(lines) + "\r\n\r\n").encode("latin-1"))

    def end(self, why):
        with LOCK:
            p = PUSHES.get(self.path or "")
            if p is None or p["session"] != self.session:
                return
            del PUSHES[self.path]
        log(f"/{self.path}: push ended ({why}): {p['rtpPackets']} RTP packets, {p['bytesReceived']} bytes")


class Server(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


def start(bind, port):
    """Serves on a daemon thread; with the port taken (another stand-in's receiver) there is none."""
    try:
        server = Server((bind, port), Push)
    except OSError as e:
        log(f"no receiver on {bind}:{port} ({e.strerror})")
        return None
    threading.Thread(target=server.serve_forever, daemon=True).start()
    log(f"receiver on rtsp://{bind}:{port}/")
    return server


if __name__ == "__main__":
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--bind", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8554)
    opt = ap.parse_args()
    if start(opt.bind, opt.port):
        threading.Event().wait()
