#!/usr/bin/env python3
"""Stand-in for the SafetyAI app's backend, which can't be had here.

One small HTTPS server on loopback, Python 3.11 standard library only. It answers what the app's
Retrofit interfaces and absolute URLs name (the app rewrites every request's host and port to its
configured server and keeps the path):
  /api/v1/<path>                 REST API (auth, work plans, chat, TBM, lab, events, devices ...)
  /ptt/api/...                   PTT REST (groups, utterances)
  /mediamtx-api/v3/paths/list    MediaMTX path list
  /stream/{key}/whep             WHEP: SDP offer in, SDP answer + Location out; DELETE ends the session
  /api/v1/ws/events              event WebSocket (EventWebSocketMessage {type, data: EventResponse})
  /uploads/{key}, /files/{key}   presigned uploads (PUT) and file downloads (GET)
  /models/stt/manifest.json      the speech model's manifest, and its (placeholder) files at /models/stt/{name}
  /_stub/...                     test controls of the stand-in (create an event, flip a flag, reset)
It also publishes to the app's MQTT broker (--mqtt, default 127.0.0.1:1883) what the backend would: chat
messages, approval results, work-stop alerts, AI events, flag and update changes, camera-push requests, and
users' SOS (which it subscribes to) relayed as the company's SOS alert.
State lives in memory, seeded from seed.json; see README.md. Run: python3 server.py --port 8443
"""
import argparse
import base64
import datetime as dt
import email.parser
import email.policy
import hashlib
import hmac
import io
import json
import math
import os
import queue
import re
import socket
import ssl
import struct
import sys
import threading
import time
import traceback
import uuid
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

import rtsp

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
OPT = None          # parsed command-line options
S = {}              # the whole in-memory state, see load()
FILES = {}          # object key -> (content type, bytes)
OPS = {}            # (user, method, path, X-Client-Op-Id) -> (status, body) for idempotent replays
WS_CLIENTS = set()  # one queue.Queue of outgoing texts per open event WebSocket
MQTT_OUT = queue.Queue()  # (topic, payload bytes) waiting for the MQTT sender thread
ROUTES = []
MANAGERS = {"SAFETY_MANAGER", "COMPANY_ADMIN", "SUPER_ADMIN"}
ACTIVE_PLAN = {"APPROVED", "IN_PROGRESS"}
LOCKED_PLAN = {"APPROVED", "IN_PROGRESS", "COMPLETED", "CANCELLED"}
TBM_LABEL = {"NOT_STARTED": "미실시", "IN_PROGRESS": "진행중", "COMPLETED": "완료", "NOT_REQUIRED": "미대상"}
# Route prefixes that a feature flag turns off (403 FEATURE_DISABLED, as ApiHelper.safeApiCall reads it).
FEATURE_PATHS = {"safety_echo": ("echo/",), "lab": ("admin/lab-", "admin/zones/"), "cctv": ("admin/devices",),
                 "ptt": ("admin/ptt-groups", "ptt/api/", "admin/voice-records"),
                 "tbm": ("admin/tbm", "admin/work-sessions", "device/tbm"), "safety_video": ("admin/safety-videos",)}


# ---------------------------------------------------------------- small helpers

def now():
    return dt.datetime.now().astimezone()


def iso(t=None):
    return (t or now()).isoformat(timespec="seconds")


def ptime(s):
    try:
        return dt.datetime.fromisoformat(s.replace("Z", "+00:00")).astimezone() if s else None
    except (ValueError, AttributeError):
        return None


def today():
    return now().date().isoformat()


def new_id(prefix):
    return prefix + "-" + uuid.uuid4().hex[:10]


_DATE = re.compile(r"^@(now|d)([+-]\d+)?([mh])?(?:T(\d\d):(\d\d))?$")


def resolve_dates(v):
    """Seed strings like '@now-90m', '@d+0T08:00', '@d-1' become real local times/dates."""
    if isinstance(v, dict):
        return {k: resolve_dates(x) for k, x in v.items()}
    if isinstance(v, list):
        return [resolve_dates(x) for x in v]
    m = _DATE.match(v) if isinstance(v, str) else None
    if not m:
        return v
    base, n, unit, hh, mm = m.groups()
    n = int(n or 0)
    if base == "now":
        return iso(now() + dt.timedelta(**{"minutes" if unit != "h" else "hours": n}))
    day = now() + dt.timedelta(days=n)
    if hh is None:
        return day.date().isoformat()
    return iso(day.replace(hour=int(hh), minute=int(mm), second=0, microsecond=0))


class HttpError(Exception):
    def __init__(self, status, body, headers=None):
        super().__init__(status)
        self.status, self.body, self.headers = status, body, headers or {}


def fail(status, message, code=None, **extra):
    """FastAPI-style error: {"detail": "text"} or {"detail": {"code", "message", ...}}."""
    raise HttpError(status, {"detail": {"code": code, "message": message, **extra} if code else message})


def lab_fail(status, message, code=None, **extra):
    """Lab errors (LabErrorBody, SeldaRioRepository): top-level detail text and code."""
    raise HttpError(status, {"detail": message, "code": code, **extra})


def need(body, *keys):
    missing = [k for k in keys if body.get(k) in (None, "")]
    if missing:
        raise HttpError(422, {"detail": [{"loc": ["body", k], "msg": f"field required: {k}", "type": "value_error.missing"}
                                         for k in missing]})


def find(items, id_, what="Not found", key="id"):
    for x in items:
        if x.get(key) == id_:
            return x
    fail(404, what)


def page(items, q, default_size=20):
    p = max(1, qint(q, "page", 1))
    size = max(1, min(500, qint(q, "size", default_size)))
    return {"items": items[(p - 1) * size:p * size], "total": len(items), "page": p, "size": size}


def qint(q, k, default=None):
    try:
        return int(q[k]) if q.get(k) not in (None, "") else default
    except ValueError:
        fail(422, f"query {k} must be an integer")


def qbool(q, k):
    v = q.get(k)
    return None if v in (None, "") else v.lower() in ("1", "true", "yes")


def qlist(q, k):
    v = q.get(k)
    return [x.strip() for x in v.split(",") if x.strip()] if v else None


class Raw:
    def __init__(self, body, ctype="application/octet-stream", status=200, headers=None):
        self.body = body if isinstance(body, bytes) else body.encode()
        self.ctype, self.status, self.headers = ctype, status, headers or {}


def created(body):
    return Raw(json.dumps(body, ensure_ascii=False), "application/json", 201)


def ok():
    return {"ok": True}


def route(method, path, auth=True):
    rx = re.compile("^" + re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", path) + "$")

    def deco(fn):
        ROUTES.append((method, rx, fn, auth))
        return fn
    return deco


def png(w, h, rgb, stripe=None):
    """A plain PNG (solid colour, optional darker band) made with zlib; pages, frames, thumbnails."""
    w, h = max(1, min(w, 4096)), max(1, min(h, 4096))
    row = bytes(rgb) * w
    band = bytes(max(0, c - 60) for c in rgb) * w
    raw = b"".join(b"\x00" + (band if stripe and stripe[0] <= y < stripe[1] else row) for y in range(h))

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def wav(ms, freq=440):
    """A mono 8 kHz 16-bit beep standing in for recorded speech."""
    n = int(8000 * max(ms, 100) / 1000)
    data = b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * freq * i / 8000))) for i in range(n))
    return (b"RIFF" + struct.pack("<I", 36 + len(data)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, 8000, 16000, 2, 16)
            + b"data" + struct.pack("<I", len(data)) + data)


def sign_key(key):
    return hmac.new(S["jwt_secret"].encode(), ("upload:" + key).encode(), hashlib.sha256).hexdigest()[:24]


def presign(prefix, file_name):
    key = prefix + "-" + uuid.uuid4().hex[:12] + "-" + re.sub(r"[^A-Za-z0-9._-]", "_", file_name or "file")[-60:]
    return key, f"/uploads/{key}?sig={sign_key(key)}"


def put_file(prefix, name, ctype, data):
    key = prefix + "-" + uuid.uuid4().hex[:12] + "-" + re.sub(r"[^A-Za-z0-9._-]", "_", name or "file")[-60:]
    FILES[key] = (ctype or "application/octet-stream", data or b"")
    return key


# ---------------------------------------------------------------- tokens (HS256 JWT)

def b64u(b):
    return base64.urlsafe_b64encode(b).rstrip(b"=").decode()


def make_token(u, kind, ttl):
    t = int(time.time())
    head = b64u(json.dumps({"alg": "HS256", "typ": "JWT"}, separators=(",", ":")).encode())
    body = b64u(json.dumps({"sub": u["id"], "user_id": u["id"], "email": u["email"], "name": u["name"], "role": u["role"],
                            "company_id": S["company"]["id"], "type": kind, "gen": u.get("gen", 0),
                            "iat": t, "exp": t + ttl, "jti": uuid.uuid4().hex}, separators=(",", ":")).encode())
    sig = b64u(hmac.new(S["jwt_secret"].encode(), f"{head}.{body}".encode(), hashlib.sha256).digest())
    return f"{head}.{body}.{sig}"


def read_token(tok, kind):
    try:
        head, body, sig = tok.split(".")
        good = b64u(hmac.new(S["jwt_secret"].encode(), f"{head}.{body}".encode(), hashlib.sha256).digest())
        if not hmac.compare_digest(good, sig):
            return None
        p = json.loads(base64.urlsafe_b64decode(body + "=" * (-len(body) % 4)))
    except (ValueError, TypeError):
        return None
    u = S["users_by_id"].get(p.get("sub"))
    if p.get("type") != kind or p.get("exp", 0) < time.time() or not u or p.get("gen", 0) != u.get("gen", 0) \
            or not u.get("is_active", True):
        return None
    return u


# ---------------------------------------------------------------- state

def load(path):
    with open(path, encoding="utf-8") as f:
        seed = resolve_dates(json.load(f))
    S.clear()
    FILES.clear()
    OPS.clear()
    S.update(seed)
    S["users_by_id"] = {u["id"]: u for u in S["users"]}
    for u in S["users"]:
        u.setdefault("subject_type", "PERSON")
        u.setdefault("account_type", "PERSON")
        u.setdefault("is_active", True)
        u.setdefault("gen", 0)
    for p in S["work_plans"]:
        init_plan(p)
        p.setdefault("created_at", iso(now() - dt.timedelta(days=2)))
    for d in S["documents"]:
        d.setdefault("files", [])
        d.setdefault("created_at", iso(now() - dt.timedelta(days=1)))
        tpl = next((t for t in S["statutory_templates"] if t["id"] == d.get("form_template_id")), None)
        d["extracted_schema"] = tpl["schema"] if tpl else None
    S["chat"] = []
    for m in S.pop("chat_messages"):
        add_chat(m["work_plan_id"], m["sender_user_id"], "TEXT", m["body"], created_at=m["created_at"])
    S["chat_reads"] = {}
    for mm in S["manager_messages"]:
        mm.update(id=new_id("mm"), message_hash=msg_hash(mm["message"]), acks={}, previous=[])
    S["manager_logs"] = []
    for w in S["work_stop_requests"]:
        w.setdefault("sla_minutes", sla(w["stop_type"]))
    S["stop_history"] = []
    for d in S["devices"]:
        for c in d["cameras"]:
            c["device_id"] = d["id"]
            c["viewers"] = set()
    for e in S["events"]:
        e.setdefault("has_video", False)
    for v in S["voice_records"]:
        for i, sg in enumerate(v["segments"]):
            sg["id"] = f"{v['id']}-s{i + 1}"
    S["health_checks"] = []
    S["tbm_sessions"] = []
    S["video_progress"] = {}
    S["uploads_pending"] = {}
    S["whep_sessions"] = {}
    S["feature_flags"] = dict(S["feature_flags"])
    lab = S["lab"]
    for r in lab["records"]:
        for e in r["entries"]:
            e.setdefault("created_at", r.get("submitted_at") or iso())
        r.setdefault("updated_at", iso(now() - dt.timedelta(hours=3)))
        r.setdefault("last_edited_at", r["updated_at"])
        r.setdefault("created_at", r["updated_at"])
        if r["form_code"] in DRAFT_FORMS:
            p = next(x for x in lab["projects"] if x["id"] == r["project_id"])
            r["form_data"] = merge_patch(draft_form(r["form_code"], p, r["zone_id"], r.get("template_id"), r["record_date"], r["created_by"]),
                                         r.get("form_data") or {})
    publish_apk({k for k in ("checksum_sha256", "file_size") if S["app_update"].get(k) is not None})


def init_plan(p):
    p.setdefault("requirements_rev", 1)
    p.setdefault("tbm_status", "NOT_STARTED" if p.get("tbm_required", True) else "NOT_REQUIRED")
    p.setdefault("history", [])
    p.setdefault("stopped", False)
    p["updated_at"] = p.get("updated_at") or iso()
    for i, h in enumerate(p["hazards"]):
        h.setdefault("id", f"{p['id']}-h{i + 1}")
        h.setdefault("sort_order", i + 1)
    for i, s in enumerate(p["procedures"]):
        s.setdefault("id", f"{p['id']}-p{i + 1}")
        s.setdefault("step_no", i + 1)
    for i, c in enumerate(p["checklist"]):
        c.setdefault("id", f"{p['id']}-c{i + 1}")
        c.setdefault("sort_order", i + 1)
    wt = wtype(p.get("work_type_id"))
    p.setdefault("tbm_family_id", wt.get("tbm_family_id") if wt else None)


def user(uid):
    return S["users_by_id"].get(uid)


def uname(uid):
    u = user(uid)
    return u["name"] if u else None


def is_mgr(u):
    return u["role"] in MANAGERS


def must_mgr(u):
    if not is_mgr(u):
        fail(403, "관리자 권한이 필요합니다", "FORBIDDEN")


def wtype(wid):
    return next((w for w in S["work_types"] if w["id"] == wid), None)


def device(did):
    return next((d for d in S["devices"] if d["id"] == did), None)


def camera(cid):
    return next((c for d in S["devices"] for c in d["cameras"] if c["id"] == cid), None)


def msg_hash(text):
    return hashlib.sha256(text.encode()).hexdigest()[:16]


def sla(stop_type):
    return {"EMERGENCY": 5, "ENV_ALERT": 15}.get(stop_type, 30)


# ---------------------------------------------------------------- event WebSocket push

def ws_push(kind, event):
    text = json.dumps({"type": kind, "data": out_event(event) if event else None}, ensure_ascii=False)
    for q in list(WS_CLIENTS):
        q.put(text)


def ws_frame(op, payload):
    n = len(payload)
    head = bytes([0x80 | op]) + (bytes([n]) if n < 126 else b"\x7e" + struct.pack(">H", n) if n < 65536
                                 else b"\x7f" + struct.pack(">Q", n))
    return head + payload


def ws_parse(buf):
    """One client frame from buf: (opcode, fin, payload, rest) or None when incomplete."""
    if len(buf) < 2:
        return None
    fin, op, masked, n = buf[0] & 0x80, buf[0] & 0x0f, buf[1] & 0x80, buf[1] & 0x7f
    i = 2
    if n == 126:
        if len(buf) < 4:
            return None
        n, i = struct.unpack(">H", buf[2:4])[0], 4
    elif n == 127:
        if len(buf) < 10:
            return None
        n, i = struct.unpack(">Q", buf[2:10])[0], 10
    mask = buf[i:i + 4] if masked else b""
    i += len(mask)
    if len(buf) < i + n:
        return None
    data = buf[i:i + n]
    if masked:
        data = bytes(b ^ mask[j % 4] for j, b in enumerate(data))
    return op, bool(fin), data, buf[i + n:]


# ---------------------------------------------------------------- MQTT publish (MQTT 3.1.1 by hand, QoS 0)

def mqtt_pub(topic, payload):
    """Queues a JSON publish to safeai/{company}/{topic}; the sender thread delivers it, or drops it when no broker listens."""
    if OPT and OPT.mqtt_addr:
        MQTT_OUT.put((f"safeai/{S['company']['id']}/{topic}", json.dumps(payload, ensure_ascii=False).encode()))


def alert(payload, *uids):
    """An alert as MqttForegroundService dispatches it on its `type`: to safeai/c/users/{u}/alerts, or safeai/c/alerts for all."""
    for t in [f"users/{u}/alerts" for u in uids if u] if uids else ["alerts"]:
        mqtt_pub(t, payload)


def mqtt_packet(kind, body):
    n, rl = len(body), b""
    while True:
        n, d = n >> 7, n & 0x7f
        rl += bytes([d | (0x80 if n else 0)])
        if not n:
            return bytes([kind]) + rl + body


def mqtt_str(s):
    return struct.pack(">H", len(s.encode())) + s.encode()


def mqtt_sender():
    """Per batch of queued messages: CONNECT (clean session), CONNACK, one PUBLISH QoS 0 each, DISCONNECT."""
    down = False
    while True:
        batch = [MQTT_OUT.get()]
        time.sleep(0.05)
        while not MQTT_OUT.empty():
            batch.append(MQTT_OUT.get_nowait())
        try:
            with socket.create_connection(OPT.mqtt_addr, timeout=3) as c:
                c.sendall(mqtt_packet(0x10, mqtt_str("MQTT") + b"\x04\x02" + struct.pack(">H", 60) + mqtt_str(f"safeai-standin-{os.getpid()}")))
                ack = b""
                while len(ack) < 4 and (more := c.recv(4 - len(ack))):
                    ack += more
                if len(ack) < 4 or ack[0] != 0x20 or ack[3] != 0:
                    raise OSError(f"CONNACK refused ({ack.hex() or 'closed'})")
                c.sendall(b"".join(mqtt_packet(0x30, mqtt_str(t) + d) for t, d in batch) + b"\xe0\x00")
            down = False
        except OSError as e:
            if not down and not OPT.quiet:
                sys.stderr.write(f"{now():%H:%M:%S} MQTT broker {OPT.mqtt}: {e}; messages dropped until it answers\n")
            down = True


def mqtt_listener():
    """Subscribes to safeai/+/users/+/sos (QoS 0, no keep-alive) and relays each SOS; reconnects quietly when no broker."""
    while True:
        try:
            with socket.create_connection(OPT.mqtt_addr, timeout=3) as c:
                c.sendall(mqtt_packet(0x10, mqtt_str("MQTT") + b"\x04\x02\x00\x00" + mqtt_str(f"safeai-standin-sub-{os.getpid()}"))
                          + mqtt_packet(0x82, b"\x00\x01" + mqtt_str("safeai/+/users/+/sos") + b"\x00"))
                c.settimeout(None)
                f = c.makefile("rb")
                while (head := f.read(1)):
                    n, shift = 0, 0
                    while (b := f.read(1)[0]) & 0x80:
                        n, shift = n | (b & 0x7f) << shift, shift + 7
                    body = f.read(n | b << shift)
                    if head[0] >> 4 == 3:   # PUBLISH: topic, then (QoS > 0 only) a packet id, then the payload
                        tl = struct.unpack(">H", body[:2])[0]
                        relay_sos(body[2:2 + tl].decode(errors="replace"), body[2 + tl + (2 if head[0] & 6 else 0):])
        except Exception:   # no broker, a closed connection, or a message it can't read: connect again
            pass
        time.sleep(2)


def relay_sos(topic, data):
    """A user's SOS ({message, timestamp[, location]}) becomes the company's `SOS` alert, as SosManager.onAlert reads it."""
    parts = topic.split("/")
    try:
        body = json.loads(data)
    except ValueError:
        body = {}
    if parts[1] != S["company"]["id"] or not isinstance(body, dict):
        return
    uid = parts[3]
    with LOCK:
        plan = next((p for p in S["work_plans"] if p["status"] in ACTIVE_PLAN and any(w["user_id"] == uid for w in p["workers"])), {})
        loc = body.get("location") or ({"lat": body["location_lat"], "lng": body.get("location_lng")} if "location_lat" in body else None)
        alert({"type": "SOS", "sender_id": uid, "sender_name": uname(uid) or uid, "message": body.get("message") or "구조 요청",
               "location": loc, "work_plan_title": plan.get("title"), "event_id": new_id("sos"),
               "timestamp": body.get("timestamp") or int(time.time())})


# ---------------------------------------------------------------- auth, users, work types

def sip_cred(u):
    h = OPT.sip_host
    return {"phonenumber": u.get("phonenumber") or "0000", "realm": h, "credential": "sip-" + (u.get("phonenumber") or "0000"),
            "wss_url": None, "sip_udp": f"{h}:5060", "sip_tcp": f"{h}:5060", "sip_tls": f"{h}:5061",
            "ice_servers": [{"urls": f"stun:{h}:3478", "username": None, "credential": None}]}


def offer_for(version_code, base):
    """The update offer; a download_url path is made absolute on the host the request came to."""
    o = S["app_update"]
    if not o.get("active") or (version_code is not None and int(version_code) >= o["version_code"]):
        return None
    out = {k: o.get(k) for k in ("offer_id", "release_type", "version", "version_code", "package", "download_url",
                                 "checksum_sha256", "signing_fingerprint", "file_size", "mandatory", "notes", "offered_at")}
    if (out["download_url"] or "").startswith("/"):
        out["download_url"] = base + out["download_url"]
    return out


def publish_apk(keep=()):
    """Serves an APK-like file (a zip with a manifest and a dex placeholder, not installable) at the offer's
    /files/ path, and fills the offer's checksum_sha256 and file_size from it unless they are in keep."""
    o = S["app_update"]
    m = re.match(r"^/files/([^/]+)$", o.get("download_url") or "")
    if not m:
        return
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_STORED) as z:
        for name, data in (("AndroidManifest.xml", f'<manifest package="{o.get("package")}" versionCode="{o.get("version_code")}" '
                                                    f'versionName="{o.get("version")}"/>\n'.encode()),
                           ("classes.dex", b"dex\n035\x00" + hashlib.sha256(str(o.get("version_code")).encode()).digest() * 8192),
                           ("META-INF/MANIFEST.MF", b"Manifest-Version: 1.0\nCreated-By: SafetyAI stand-in\n")):
            z.writestr(zipfile.ZipInfo(name, (1980, 1, 1, 0, 0, 0)), data)
    data = buf.getvalue()
    FILES[unquote(m[1])] = ("application/vnd.android.package-archive", data)
    if "checksum_sha256" not in keep:
        o["checksum_sha256"] = hashlib.sha256(data).hexdigest()
    if "file_size" not in keep:
        o["file_size"] = len(data)


def flags_body():
    return {"flags": dict(S["feature_flags"]), "safety_echo": S["feature_flags"].get("safety_echo", True)}


def login_response(u, base, version_code=None):
    return {"access_token": make_token(u, "access", OPT.access_ttl), "refresh_token": make_token(u, "refresh", OPT.refresh_ttl),
            "token_type": "bearer", "account_type": u["account_type"], "temp_password": bool(u.get("temp_password")),
            "user_name": u["name"], "company_id": S["company"]["id"], "user_id": u["id"], "role": u["role"],
            "sip": sip_cred(u), "app_update": offer_for(version_code, base), "feature_flags": flags_body()}


def me_out(u):
    return {"id": u["id"], "company_id": S["company"]["id"], "email": u["email"], "name": u["name"]}


@route("POST", "auth/login", auth=False)
def r_login(r):
    b = r.json
    need(b, "email", "password")
    u = next((x for x in S["users"] if x["email"].lower() == str(b["email"]).strip().lower()), None)
    if not u or u["password"] != b["password"]:
        fail(401, "이메일 또는 비밀번호가 올바르지 않습니다", "INVALID_CREDENTIALS")
    if not u.get("is_active", True):
        fail(403, "비활성화된 계정입니다", "ACCOUNT_DISABLED")
    return login_response(u, r.base, b.get("version_code"))


@route("POST", "auth/refresh", auth=False)
def r_refresh(r):
    need(r.json, "refresh_token")
    u = read_token(r.json["refresh_token"], "refresh")
    if not u:
        fail(401, "refresh token invalid or expired")
    return login_response(u, r.base)


@route("PUT", "auth/set-password")
def r_set_password(r):
    need(r.json, "new_password")
    pw = str(r.json["new_password"])
    if len(pw) < 4:
        fail(400, "비밀번호는 4자 이상이어야 합니다", "PASSWORD_TOO_SHORT")
    if pw == r.user["password"]:
        fail(400, "이전과 다른 비밀번호를 입력하세요", "PASSWORD_REUSED")
    r.user["password"], r.user["temp_password"] = pw, False
    return me_out(r.user)


@route("GET", "auth/me")
def r_me(r):
    return me_out(r.user)


@route("GET", "auth/features")
def r_features(r):
    return flags_body()


@route("GET", "auth/app-update")
def r_app_update(r):
    return {"app_update": offer_for(qint(r.q, "version_code"), r.base)}


@route("GET", "auth/sip-credential")
def r_sip(r):
    return sip_cred(r.user)


@route("GET", "admin/users")
def r_users(r):
    roles, st, act, s = qlist(r.q, "role"), r.q.get("subject_type") or r.q.get("kind"), qbool(r.q, "is_active"), (r.q.get("search") or "").lower()
    items = [{"id": u["id"], "name": u["name"], "email": u["email"], "employee_no": u.get("employee_no"),
              "department_name": u.get("department_name"), "grade_name": u.get("grade_name"), "role": u["role"],
              "roles": [u["role"]], "status": "ACTIVE" if u["is_active"] else "INACTIVE", "subject_type": u["subject_type"]}
             for u in S["users"] if (not roles or u["role"] in roles) and (not st or u["subject_type"] == st)
             and (act is None or u["is_active"] == act)
             and (not s or s in (u["name"] + " " + u["email"] + " " + (u.get("employee_no") or "")).lower())]
    return page(items, r.q, 200)


@route("GET", "admin/work-types")
def r_work_types(r):
    c = r.q.get("category_id")
    return [{"id": w["id"], "category_id": w["category_id"], "code": w["code"], "sub_category": w["sub_category"], "name": w["name"],
             "description": w["description"], "sort_order": w["sort_order"], "is_active": True}
            for w in S["work_types"] if not c or w["category_id"] == c]


@route("POST", "admin/health-checks")
def r_health(r):
    b = r.json
    need(b, "user_id")
    if not user(b["user_id"]):
        fail(400, "unknown user_id", "UNKNOWN_USER")
    t, a = b.get("temperature"), b.get("alcohol")
    reasons = ([f"체온 {t}℃"] if t is not None and t >= 37.5 else []) + ([f"음주 {a}%"] if a is not None and a >= 0.03 else [])
    hc = {"id": new_id("hc"), "user_id": b["user_id"], "work_plan_id": b.get("work_plan_id"), "temperature": t, "alcohol": a,
          "result": "FAIL" if reasons else "PASS", "fail_reasons": ", ".join(reasons) or None, "measured_at": iso()}
    S["health_checks"].append(hc)
    p = next((x for x in S["work_plans"] if x["id"] == hc["work_plan_id"]), None)   # a scenario TBM's reading: a FAIL fails its current step
    s = hc["result"] == "FAIL" and p and today_session(p)
    st = s and s["status"] == "IN_PROGRESS" and next_step(p, s)
    if st:
        step_failed(p, s, steps_of(p)[st["step_no"] - 1], r.user, {"value": t if t is not None else a})
    return {k: hc[k] for k in ("id", "user_id", "temperature", "alcohol", "result")}


# ---------------------------------------------------------------- work plans

def plan(pid):
    return find(S["work_plans"], pid, "작업계획을 찾을 수 없습니다")


def in_plan(p, u):
    return u["id"] == p.get("created_by") or any(w["user_id"] == u["id"] for w in p["workers"]) or u["id"] == p.get("supervisor_id")


def visible_plan(p, u):
    return is_mgr(u) or in_plan(p, u)


def seen_plan(pid, u):
    p = plan(pid)
    if not visible_plan(p, u):
        fail(403, "이 작업계획에 접근할 수 없습니다", "FORBIDDEN")
    return p


def runs_today(p):
    s, e = ptime(p.get("planned_start_at")), ptime(p.get("planned_end_at"))
    d = now().date()
    return bool(s and e and s.date() <= d <= e.date())


def history(p, action, frm, to, u, comment=None):
    p["history"].append({"id": new_id("wh"), "work_plan_id": p["id"], "action": action, "from_status": frm, "to_status": to,
                         "comment": comment, "acted_by": u["name"] if u else None, "created_at": iso()})
    p["status"], p["updated_at"] = to, iso()


def out_plan(p):
    wt = wtype(p.get("work_type_id")) or {}
    return {"id": p["id"], "tbm_required": p.get("tbm_required", True), "pmis_required": p.get("pmis_required", False),
            "tbm_note": p.get("tbm_note"), "pmis_note": p.get("pmis_note"), "requirements_rev": p["requirements_rev"],
            "title": p["title"], "description": p.get("description"), "status": p["status"], "priority": p.get("priority"),
            "created_by": p.get("created_by"), "created_by_name": uname(p.get("created_by")),
            "assigned_workers": [{"id": w["user_id"], "name": uname(w["user_id"]) or w["user_id"]} for w in p["workers"]],
            "start_date": (p.get("planned_start_at") or "")[:10] or None, "end_date": (p.get("planned_end_at") or "")[:10] or None,
            "site_name": p.get("site_name"), "work_type": wt.get("code"), "work_type_name": wt.get("name"),
            "supervisor_name": uname(p.get("supervisor_id")), "worker_count": len(p["workers"]),
            "planned_start_at": p.get("planned_start_at"), "planned_end_at": p.get("planned_end_at"),
            "tbm_status": TBM_LABEL.get(p["tbm_status"], p["tbm_status"]), "tbm_status_en": p["tbm_status"],
            "pmis_status": ("DONE" if p.get("pmis_done") else "PENDING") if p.get("pmis_required") else None,
            "event_count": sum(1 for e in S["events"] if e.get("work_plan_id") == p["id"]),
            "created_at": p.get("created_at"), "updated_at": p.get("updated_at")}


def plan_groups(p, kind):
    return [g for g in S["ptt_groups"] if g.get("work_plan_id") == p["id"] and g.get("group_type") == kind]


def out_plan_detail(p):
    o = out_plan(p)
    fam = next((f for f in S["tbm_families"] if f["family_id"] == p.get("tbm_family_id")), None)
    work, cast = plan_groups(p, "WORK"), plan_groups(p, "CCTV_BROADCAST")
    devs = []
    for d in p["devices"]:
        dv = device(d["device_id"]) or {}
        cams = [c for c in dv.get("cameras", []) if c["id"] in (d.get("camera_ids") or [c["id"] for c in dv.get("cameras", [])])]
        devs.append({"device_id": d["device_id"], "role": d.get("role"), "device_serial": dv.get("serial_no"),
                     "assigned_cameras": {"cameras": [{"camera_id": c["id"], "rtsp_url": f"rtsp://{OPT.sip_host}:8554/{c['stream_key']}",
                                                       "stream_key": c["stream_key"], "name": c["name"]} for c in cams]}})
    o.update({
        "tbm_scenario": {"family_id": fam["family_id"], "version_id": fam["version_id"], "version": fam["version"], "name": fam["name"],
                         "status": "ACTIVE", "source": "WORK_TYPE", "pinned": bool(p.get("tbm_pinned"))} if fam else None,
        "workers": [{"user_id": w["user_id"], "name": uname(w["user_id"]), "role": w.get("role"),
                     "email": (user(w["user_id"]) or {}).get("email"), "stream_key": "live-" + w["user_id"]} for w in p["workers"]],
        "ptt_group": {"id": work[0]["id"], "name": work[0]["name"], "channel_id": work[0]["channel_id"]} if work else None,
        "comm_settings": {"mcptt_group_id": work[0]["id"], "mcptt_group_name": work[0]["name"], "status": work[0]["status"],
                          "member_count": len(work[0]["members"]), "sip_group_id": work[0]["sip_group_id"],
                          "sip_broadcast_group_id": cast[0]["sip_group_id"] if cast else None} if work else None,
        "tasks": [],
        "hazards": [{k: h.get(k) for k in ("id", "hazard_type", "risk_level", "description", "countermeasure", "sort_order")} for h in p["hazards"]],
        "procedures": [{k: s.get(k) for k in ("id", "step_no", "title", "description", "caution")} for s in p["procedures"]],
        "checklist": [{"id": c["id"], "category": c.get("category"), "item": c.get("item"), "is_required": bool(c.get("is_required")),
                       "sort_order": c["sort_order"]} for c in p["checklist"]],
        "devices": devs})
    return o


@route("GET", "admin/work-plans")
def r_plans(r):
    sts, scope, mine = qlist(r.q, "status"), r.q.get("scope"), qbool(r.q, "my_only")
    items = [p for p in S["work_plans"] if visible_plan(p, r.user)]
    if sts:
        items = [p for p in items if p["status"] in sts]
    if mine or scope in ("mine", "my"):
        items = [p for p in items if in_plan(p, r.user)]
    if scope == "today":
        items = [p for p in items if runs_today(p)]
    if scope in ("approval", "pending"):
        items = [p for p in items if p["status"] == "SUBMITTED"]
    items.sort(key=lambda p: p.get("planned_start_at") or "", reverse=True)
    return page([out_plan(p) for p in items], r.q)


@route("POST", "admin/work-plans/bulk-approve")
def r_plans_bulk(r):
    must_mgr(r.user)
    done, failed = [], []
    for pid in r.json.get("plan_ids") or []:
        p = next((x for x in S["work_plans"] if x["id"] == pid), None)
        if not p or p["status"] != "SUBMITTED":
            failed.append({"id": pid, "reason": "NOT_FOUND" if not p else "INVALID_STATUS"})
        else:
            approve_plan(p, r.user, None, None)
            done.append(pid)
    return {"approved": done, "failed": failed, "approved_count": len(done), "failed_count": len(failed)}


@route("GET", "admin/work-plans/{pid}")
def r_plan(r, pid):
    return out_plan_detail(seen_plan(pid, r.user))


@route("POST", "admin/work-plans")
def r_plan_create(r):
    b = r.json
    need(b, "title", "planned_start_at", "planned_end_at")
    s, e = ptime(b["planned_start_at"]), ptime(b["planned_end_at"])
    if not s or not e:
        fail(422, "planned_start_at/planned_end_at must be ISO-8601 times")
    if e <= s:
        fail(400, "종료 시각이 시작 시각보다 빨라야 할 수 없습니다", "INVALID_PERIOD")
    fam = b.get("tbm_scenario_family_id")
    if fam and not any(f["family_id"] == fam for f in S["tbm_families"]):
        fail(400, "선택할 수 없는 TBM 시나리오입니다", "TBM_SCENARIO_NOT_SELECTABLE")
    if b.get("work_type_id") and not wtype(b["work_type_id"]):
        fail(400, "unknown work_type_id", "UNKNOWN_WORK_TYPE")
    for w in b.get("workers") or []:
        if not user(w.get("user_id")):
            fail(400, f"unknown worker {w.get('user_id')}", "UNKNOWN_USER")
    for d in b.get("devices") or []:
        if not device(d.get("device_id")):
            fail(400, f"unknown device {d.get('device_id')}", "UNKNOWN_DEVICE")
    p = {"id": new_id("wp"), "title": b["title"], "description": b.get("description"), "status": "DRAFT", "priority": "MEDIUM",
         "created_by": r.user["id"], "work_type_id": b.get("work_type_id"), "site_name": S["work_plans"][0].get("site_name") if S["work_plans"] else None,
         "site_id": b.get("site_id"), "work_address": b.get("work_address"), "work_lat": b.get("work_lat"), "work_lng": b.get("work_lng"),
         "supervisor_id": b.get("supervisor_id"), "template_id": b.get("template_id"), "tbm_family_id": fam, "tbm_pinned": bool(fam),
         "planned_start_at": iso(s), "planned_end_at": iso(e), "daily_start_time": b.get("daily_start_time"),
         "daily_end_time": b.get("daily_end_time"), "active_weekdays": b.get("active_weekdays"), "tbm_required": True,
         "workers": [{"user_id": w["user_id"], "role": w.get("role") or "WORKER", "work_role_id": w.get("work_role_id")} for w in b.get("workers") or []],
         "hazards": [dict(h) for h in b.get("hazards") or []], "procedures": [dict(x) for x in b.get("procedures") or []],
         "checklist": [dict(c) for c in b.get("checklist") or []],
         "devices": [{"device_id": d["device_id"], "role": d.get("role"), "camera_ids": [d["camera_id"]] if d.get("camera_id") else None}
                     for d in b.get("devices") or []],
         "created_at": iso()}
    if fam is None:
        p.pop("tbm_family_id")
    init_plan(p)
    history(p, "CREATE", None, "DRAFT", r.user)
    S["work_plans"].append(p)
    return created(out_plan_detail(p))


@route("POST", "admin/work-plans/{pid}/submit")
def r_plan_submit(r, pid):
    p = seen_plan(pid, r.user)
    need(r.json, "approver_id")
    ap = user(r.json["approver_id"])
    if not ap or not is_mgr(ap):
        fail(400, "승인자는 안전관리자 이상이어야 합니다", "INVALID_APPROVER")
    if p["status"] not in ("DRAFT", "REJECTED"):
        fail(409, f"{p['status']} 상태에서는 제출할 수 없습니다", "INVALID_STATUS")
    p["approver_id"] = ap["id"]
    history(p, "SUBMIT", p["status"], "SUBMITTED", r.user, r.json.get("comment"))
    alert({"type": "APPROVAL_PENDING", "id": p["id"], "kind": "WORK_PLAN", "title": p["title"], "requester_name": r.user["name"]}, ap["id"])
    return out_plan(p)


def decided(kind, id_, target, result, to, title, message):
    """MQTT after a decision: APPROVAL_STATUS to everyone, APPROVAL_RESULT (the root screen's dialog) to the requester."""
    alert({"type": "APPROVAL_STATUS", "id": id_, "status": result})
    alert({"type": "APPROVAL_RESULT", "kind": kind, "result": result, "target_id": target, "title": title, "message": message or ""}, to)


def approve_plan(p, u, comment, manager_message):
    p["approved_at"], p["rejected_reason"] = iso(), None
    history(p, "APPROVE", p["status"], "APPROVED", u, comment)
    decided("WORK_PLAN", p["id"], p["id"], "APPROVED", p.get("created_by"), f"{p['title']} 승인", comment)
    for d in S["documents"]:
        if d["work_plan_id"] == p["id"] and d["status"] == "DRAFT":
            d["status"] = "LOCKED"
    if manager_message:
        save_manager_message(p, u, manager_message, today())
    if not plan_groups(p, "WORK"):
        n = len(S["ptt_groups"]) + 1
        S["ptt_groups"].append({"id": new_id("pg"), "name": p["title"][:20], "description": f"{p['id']} 작업 무전",
                                "channel_id": f"ch-{5000 + n}", "sip_group_id": str(9500 + n), "status": "ACTIVE", "group_type": "WORK",
                                "work_plan_id": p["id"], "members": sorted({w["user_id"] for w in p["workers"]} | {u["id"]}), "started_at": iso()})


@route("POST", "admin/work-plans/{pid}/approve")
def r_plan_approve(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    if p["status"] != "SUBMITTED":
        fail(400, f"{p['status']} 상태의 작업계획은 승인할 수 없습니다", "INVALID_STATUS")
    approve_plan(p, r.user, r.json.get("comment"), r.json.get("manager_message"))
    return out_plan(p)


@route("POST", "admin/work-plans/{pid}/reject")
def r_plan_reject(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    need(r.json, "reason")
    if p["status"] != "SUBMITTED":
        fail(400, f"{p['status']} 상태의 작업계획은 반려할 수 없습니다", "INVALID_STATUS")
    p["rejected_reason"] = r.json["reason"]
    history(p, "REJECT", p["status"], "REJECTED", r.user, r.json.get("comment") or r.json["reason"])
    decided("WORK_PLAN", p["id"], p["id"], "REJECTED", p.get("created_by"), f"{p['title']} 반려", r.json["reason"])
    return out_plan(p)


@route("GET", "admin/work-plans/{pid}/history")
def r_plan_history(r, pid):
    return list(seen_plan(pid, r.user)["history"])


@route("GET", "admin/work-plans/{pid}/kepco-form")
def r_plan_kepco(r, pid):
    p = seen_plan(pid, r.user)
    return dict(S["kepco_form"], work_title=p["title"])


@route("GET", "admin/work-plans/{pid}/monitor")
def r_plan_monitor(r, pid):
    p = seen_plan(pid, r.user)
    evs = [e for e in S["events"] if e.get("work_plan_id") == pid]
    todays = [e for e in evs if (e["detected_at"] or "")[:10] == today()]
    ses = today_session(p)
    signed = ses["signs"] if ses else {}
    wt = wtype(p.get("work_type_id")) or {}
    stops = [w for w in S["work_stop_requests"] if w["work_plan_id"] == pid]
    last = stops[-1] if stops else None
    echo = [e for e in S["echo_records"] if any(w["user_id"] == e.get("user_id") for w in p["workers"])]
    buckets = {}
    for e in todays:
        k = ptime(e["detected_at"]).strftime("%H:00")
        buckets[k] = buckets.get(k, 0) + 1
    return {"work_plan": {"id": p["id"], "title": p["title"], "status": p["status"], "work_type_name": wt.get("name"),
                          "supervisor_name": uname(p.get("supervisor_id")), "site_name": p.get("site_name"), "work_address": p.get("work_address"),
                          "today_start_at": p.get("planned_start_at"), "today_end_at": p.get("planned_end_at"),
                          "actual_start_at": p.get("actual_start_at"), "tbm_status": p["tbm_status"],
                          "tbm_completed_at": ses.get("completed_at") if ses else None},
            "session": {"id": ses["id"], "status": ses["status"], "started_at": ses["started_at"], "total_events": len(todays),
                        "critical_events": sum(1 for e in todays if e["severity"] == "CRITICAL")} if ses else None,
            "workers": [{"user_id": w["user_id"], "role": w.get("role"), "is_confirmed": w["user_id"] in signed,
                         "work_role_name": {"SUPERVISOR": "관리감독자", "OBSERVER": "감시자"}.get(w.get("role"), "작업자")} for w in p["workers"]],
            "event_counts": {s: sum(1 for e in evs if e["severity"] == s) for s in ("CRITICAL", "HIGH", "MEDIUM", "LOW")},
            "event_count_today": len(todays), "event_buckets_v2": buckets,
            "health_checks": [{"id": h["id"], "worker_name": uname(h["user_id"]), "result": h["result"], "fail_reasons": h["fail_reasons"],
                               "measured_at": h["measured_at"]} for h in S["health_checks"] if h.get("work_plan_id") == pid],
            "checklist_total": len(p["checklist"]),
            "echo": {"total": len(echo), "danger": sum(1 for e in echo if e["danger"]), "pending": sum(1 for e in echo if e["status"] != "DONE")},
            "work_stop": {"is_stopped": p["stopped"], "last_kind": last and last["request_kind"], "last_status": last and last["status"],
                          "reason": last and last["reason"], "media_id": last and last.get("media_id"),
                          "pending": any(w["status"] == "PENDING" for w in stops)},
            "approval": {"status": p["status"], "approved_at": p.get("approved_at"), "rejected_reason": p.get("rejected_reason")}}


# ---------------------------------------------------------------- work plan documents

def doc(pid, did):
    return extract_tick(find([d for d in S["documents"] if d["work_plan_id"] == pid], did, "문서를 찾을 수 없습니다"))


def editable_doc(r, pid, did):
    seen_plan(pid, r.user)
    d = doc(pid, did)
    if d["status"] == "LOCKED":
        fail(423, "승인 동결된 문서라 변경할 수 없습니다", "DOCUMENT_LOCKED")
    return d


def out_doc(d):
    extract_tick(d)
    return {k: d.get(k) for k in ("id", "work_plan_id", "title", "source", "form_code", "status", "extract_status", "page_count",
                                  "work_types")} | {"visible_to_device": bool(d.get("visible_to_device")),
                                                     "created_by_name": uname(d.get("created_by")), "created_at": d.get("created_at")}


def out_doc_file(f, base):
    return dict(f, url=f"{base}/files/{quote(f['file_key'])}")


def out_doc_detail(d, base):
    o = out_doc(d)
    o.pop("created_by_name"), o.pop("created_at")
    prefill = {w["user_id"]: uname(w["user_id"]) for w in plan(d["work_plan_id"])["workers"]}
    return o | {"extracted_schema": d.get("extracted_schema"), "form_data": d.get("form_data") or {},
                "prefill": {"work_title": plan(d["work_plan_id"])["title"], "workers": list(prefill.values())},
                "files": [out_doc_file(f, base) for f in d["files"]]}


def list_field(v):
    if v in (None, ""):
        return []
    try:
        x = json.loads(v)
        return [str(i) for i in x] if isinstance(x, list) else [str(x)]
    except ValueError:
        return [s.strip() for s in v.split(",") if s.strip()]


@route("GET", "admin/work-plans/{pid}/documents")
def r_docs(r, pid):
    seen_plan(pid, r.user)
    st = r.q.get("status")
    items = [out_doc(d) for d in S["documents"] if d["work_plan_id"] == pid and (not st or d["status"] == st)]
    return {"items": items, "total": len(items)}


@route("POST", "admin/work-plans/{pid}/documents")
def r_doc_upload(r, pid):
    seen_plan(pid, r.user)
    f = r.form()
    up = next((v for v in f.values() if isinstance(v, dict)), None)
    if not up or not up["data"]:
        fail(400, "file is required", "FILE_REQUIRED")
    pages = max(1, up["data"].count(b"/Type /Page") - up["data"].count(b"/Type /Pages")) if up["data"][:4] == b"%PDF" else 1
    auto = str(f.get("auto_extract", "")).lower() in ("1", "true")
    d = {"id": new_id("doc"), "work_plan_id": pid, "title": f.get("title") or up["filename"], "source": "UPLOAD", "form_code": None,
         "status": "DRAFT", "extract_status": "PENDING" if auto else "NONE", "page_count": pages, "work_types": list_field(f.get("work_types")),
         "visible_to_device": False, "created_by": r.user["id"], "created_at": iso(), "form_data": {}, "files": [], "extracted_schema": None,
         "blob": put_file("doc", up["filename"], up["ctype"], up["data"]), "file_name": up["filename"]}
    S["documents"].append(d)
    if auto:
        extract(d)
    return created(out_doc(d))


def extract(d):
    """Form extraction takes a few seconds: PENDING, RUNNING after 1 s, then READY after 4 s (FAILED for an upload that is no PDF)."""
    d["extract_status"], d["extract_t"] = "PENDING", time.time()


def extract_tick(d):
    t = time.time() - d.get("extract_t", 0)
    if d.get("extract_status") in ("PENDING", "RUNNING") and t >= 1:
        d["extract_status"] = "RUNNING"
        if t >= 4 and FILES.get(d.get("blob"), ("", b"%PDF"))[1][:4] != b"%PDF":
            d["extract_status"] = "FAILED"
        elif t >= 4:
            d["extract_status"] = "READY"
            d["extracted_schema"] = d.get("extracted_schema") or {"sections": [{"key": "main", "label": d["title"], "type": "fields", "fields": [
                {"key": "work_area", "label": "작업 장소", "type": "text", "required": True},
                {"key": "checked_by", "label": "확인자", "type": "text", "required": False, "prefill": "supervisor"}]}]}
    return d


@route("GET", "admin/work-plans/{pid}/documents/{did}")
def r_doc(r, pid, did):
    seen_plan(pid, r.user)
    return out_doc_detail(doc(pid, did), r.base)


@route("PATCH", "admin/work-plans/{pid}/documents/{did}")
def r_doc_patch(r, pid, did):
    d = editable_doc(r, pid, did)
    b = r.json
    for k in ("title", "work_types", "visible_to_device"):
        if b.get(k) is not None:
            d[k] = b[k]
    if b.get("form_data") is not None:
        d["form_data"] = {**(d.get("form_data") or {}), **b["form_data"]}
    return out_doc(d)


@route("DELETE", "admin/work-plans/{pid}/documents/{did}")
def r_doc_delete(r, pid, did):
    S["documents"].remove(editable_doc(r, pid, did))
    return ok()


@route("POST", "admin/work-plans/{pid}/documents/{did}/extract")
def r_doc_extract(r, pid, did):
    d = editable_doc(r, pid, did)
    extract(d)
    return {"document_id": d["id"], "extract_status": d["extract_status"],
            "fields": sum(len(s.get("fields") or []) for s in (d.get("extracted_schema") or {}).get("sections") or [])}


@route("POST", "admin/work-plans/{pid}/documents/{did}/promote-template")
def r_doc_promote(r, pid, did):
    must_mgr(r.user)
    seen_plan(pid, r.user)
    d = doc(pid, did)
    if not d.get("extracted_schema"):
        fail(400, "추출된 양식이 없는 문서입니다", "NOT_EXTRACTED")
    t = {"id": new_id("st"), "name": r.json.get("name") or d["title"], "form_code": r.json.get("form_code") or d.get("form_code") or "CUSTOM",
         "title": r.json.get("name") or d["title"], "legal_basis": None, "status": "ACTIVE", "schema": d["extracted_schema"], "updated_at": iso()}
    S["statutory_templates"].append(t)
    return {"template_id": t["id"], "name": t["name"], "form_code": t["form_code"], "status": t["status"]}


@route("POST", "admin/work-plans/{pid}/documents/{did}/files")
def r_doc_file_add(r, pid, did):
    d = editable_doc(r, pid, did)
    f = r.form()
    up = next((v for v in f.values() if isinstance(v, dict)), None)
    if not up:
        fail(400, "file is required", "FILE_REQUIRED")
    df = {"id": new_id("df"), "field_key": f.get("field_key"), "file_key": put_file("docfile", up["filename"], up["ctype"], up["data"]),
          "caption": f.get("caption"), "file_name": up["filename"], "content_type": up["ctype"], "file_size": len(up["data"]),
          "sort_order": len(d["files"]) + 1, "created_at": iso()}
    d["files"].append(df)
    return created(out_doc_file(df, r.base))


@route("DELETE", "admin/work-plans/{pid}/documents/{did}/files/{fid}")
def r_doc_file_del(r, pid, did, fid):
    d = editable_doc(r, pid, did)
    d["files"].remove(find(d["files"], fid, "첨부를 찾을 수 없습니다"))
    return ok()


@route("GET", "admin/work-plans/{pid}/documents/{did}/pages")
def r_doc_pages(r, pid, did):
    seen_plan(pid, r.user)
    d = doc(pid, did)
    return {"document_id": d["id"], "source": d["source"], "page_count": d["page_count"], "width_default": 1440, "width_max": 2048,
            "updated_at": d.get("created_at")}


@route("GET", "admin/work-plans/{pid}/documents/{did}/pages/{n}")
def r_doc_page(r, pid, did, n):
    seen_plan(pid, r.user)
    return page_png(doc(pid, did)["page_count"], n, r.q)


def page_png(count, n, q):
    if not n.isdigit() or not 1 <= int(n) <= (count or 1):
        fail(404, "page out of range")
    w = min(qint(q, "w", 1440), 2048)
    h = int(w * 1.414)
    return Raw(png(w, h, (250, 250, 245), (int(n) * h // 12, int(n) * h // 12 + h // 20)), "image/png")


@route("GET", "admin/work-plans/{pid}/documents/{did}/file")
def r_doc_file(r, pid, did):
    seen_plan(pid, r.user)
    d = doc(pid, did)
    if not d.get("blob"):
        d["blob"] = put_file("doc", d["title"] + ".pdf", "application/pdf", b"%PDF-1.4\n% stand-in document " + d["id"].encode() + b"\n%%EOF\n")
        d["file_name"] = d["title"] + ".pdf"
    return {"url": f"{r.base}/files/{quote(d['blob'])}", "expires_in": 600, "file_name": d.get("file_name")}


@route("POST", "admin/work-plans/{pid}/documents/from-template")
def r_doc_from_tpl(r, pid):
    p = seen_plan(pid, r.user)
    need(r.json, "form_template_id")
    t = find(S["statutory_templates"], r.json["form_template_id"], "양식을 찾을 수 없습니다")
    d = {"id": new_id("doc"), "work_plan_id": p["id"], "title": r.json.get("title") or t["name"], "source": "TEMPLATE",
         "form_code": t["form_code"], "form_template_id": t["id"], "status": "DRAFT", "extract_status": "READY", "page_count": 1,
         "work_types": r.json.get("work_types") or [], "visible_to_device": bool(r.json.get("visible_to_device", True)),
         "created_by": r.user["id"], "created_at": iso(), "form_data": r.json.get("form_data") or {}, "files": [], "extracted_schema": t["schema"]}
    S["documents"].append(d)
    return created(out_doc_detail(d, r.base))


@route("GET", "admin/statutory-form-templates")
def r_templates(r):
    st = r.q.get("status")
    items = [{"id": t["id"], "name": t["name"], "form_code": t["form_code"], "title": t.get("title"), "legal_basis": t.get("legal_basis"),
              "status": t["status"], "company_id": S["company"]["id"], "updated_at": t.get("updated_at")}
             for t in S["statutory_templates"] if not st or t["status"] == st]
    return {"items": items, "total": len(items)}


@route("GET", "admin/statutory-form-templates/{tid}")
def r_template(r, tid):
    t = find(S["statutory_templates"], tid, "양식을 찾을 수 없습니다")
    return {"id": t["id"], "name": t["name"], "form_code": t["form_code"], "status": t["status"], "schema": t["schema"]}


# ---------------------------------------------------------------- work chat

def add_chat(pid, uid, mtype, body, media=None, reply_to=None, client_id=None, created_at=None):
    seq = 1 + max((m["seq"] for m in S["chat"] if m["work_plan_id"] == pid), default=0)
    m = {"id": new_id("msg"), "seq": seq, "work_plan_id": pid, "sender_user_id": uid, "msg_type": mtype, "body": body,
         "media": media or [], "reply_to_id": reply_to, "client_msg_id": client_id, "is_deleted": False, "edited_at": None,
         "created_at": created_at or iso()}
    S["chat"].append(m)
    return m


def out_msg(m):
    u = user(m["sender_user_id"]) or {}
    return dict({k: v for k, v in m.items() if k != "media"}, sender_name=u.get("name"), sender_role=u.get("role"),
                body=None if m["is_deleted"] else m["body"], media=None if m["is_deleted"] else [dict(x) for x in m["media"]])


def chat_plan(r, pid):
    p = plan(pid)
    if not (is_mgr(r.user) or in_plan(p, r.user)):
        fail(403, "채팅방 참여자가 아닙니다", "NOT_A_MEMBER")
    return p


def unread(pid, u):
    seen = S["chat_reads"].get((pid, u["id"]), 0)
    return sum(1 for m in S["chat"] if m["work_plan_id"] == pid and m["seq"] > seen and m["sender_user_id"] != u["id"] and not m["is_deleted"])


@route("GET", "admin/work-plans/chat/unread-summary")
def r_chat_summary(r):
    return {"by_work_plan": {p["id"]: unread(p["id"], r.user) for p in S["work_plans"] if is_mgr(r.user) or in_plan(p, r.user)}}


@route("GET", "admin/work-plans/{pid}/chat/messages")
def r_chat_list(r, pid):
    chat_plan(r, pid)
    lim = max(1, min(200, qint(r.q, "limit", 50)))
    ms = [m for m in S["chat"] if m["work_plan_id"] == pid]
    a, b = qint(r.q, "after_seq"), qint(r.q, "before_seq")
    if a is not None:
        ms = [m for m in ms if m["seq"] > a][:lim]
    else:
        ms = [m for m in ms if b is None or m["seq"] < b][-lim:]
    return {"messages": [out_msg(m) for m in ms]}


@route("POST", "admin/work-plans/{pid}/chat/messages")
def r_chat_send(r, pid):
    p = chat_plan(r, pid)
    b = r.json
    need(b, "client_msg_id", "type")
    old = next((m for m in S["chat"] if m["work_plan_id"] == pid and m["client_msg_id"] == b["client_msg_id"]
                and m["sender_user_id"] == r.user["id"]), None)
    if old:
        return out_msg(old)
    if p["status"] not in LOCKED_PLAN:
        fail(409, "작업 승인 후 채팅이 가능합니다", "CHAT_NOT_OPEN")
    media = []
    for x in b.get("media") or []:
        need(x, "object_key", "file_name", "mime_type")
        if x["object_key"] not in FILES:
            fail(400, "업로드되지 않은 파일입니다", "MEDIA_NOT_UPLOADED")
        kind = x.get("kind") or x["mime_type"].split("/")[0].upper()
        media.append({"media_id": new_id("med"), "kind": kind, "file_name": x["file_name"], "mime_type": x["mime_type"],
                      "size_bytes": len(FILES[x["object_key"]][1]), "has_thumbnail": kind.upper() in ("IMAGE", "VIDEO"),
                      "thumb_status": "READY" if kind.upper() in ("IMAGE", "VIDEO") else None, "width": None, "height": None,
                      "duration_ms": None, "expired": False, "object_key": x["object_key"]})
    if not media and not (b.get("body") or "").strip():
        fail(400, "빈 메시지는 보낼 수 없습니다", "EMPTY_MESSAGE")
    m = add_chat(pid, r.user["id"], b["type"], b.get("body"), media, b.get("reply_to_id"), b["client_msg_id"])
    S["chat_reads"][(pid, r.user["id"])] = m["seq"]
    mqtt_pub(f"work-plans/{pid}/chat", {"type": "message", "message": out_msg(m)})
    return created(out_msg(m))


def chat_msg(r, pid, mid, edit):
    chat_plan(r, pid)
    m = find([m for m in S["chat"] if m["work_plan_id"] == pid], mid, "메시지를 찾을 수 없습니다")
    if m["sender_user_id"] != r.user["id"] and (edit or not is_mgr(r.user)):
        fail(403, "본인 메시지만 수정/삭제할 수 있습니다", "NOT_SENDER")
    if m["is_deleted"]:
        fail(409, "삭제된 메시지입니다", "MESSAGE_DELETED")
    return m


@route("PATCH", "admin/work-plans/{pid}/chat/messages/{mid}")
def r_chat_edit(r, pid, mid):
    m = chat_msg(r, pid, mid, True)
    need(r.json, "body")
    m["body"], m["edited_at"] = r.json["body"], iso()
    mqtt_pub(f"work-plans/{pid}/chat", {"type": "edited", "message_id": mid, "body": m["body"], "edited_at": m["edited_at"]})
    return out_msg(m)


@route("DELETE", "admin/work-plans/{pid}/chat/messages/{mid}")
def r_chat_delete(r, pid, mid):
    m = chat_msg(r, pid, mid, False)
    m["is_deleted"] = True
    mqtt_pub(f"work-plans/{pid}/chat", {"type": "deleted", "message_id": mid})
    return out_msg(m)


@route("POST", "admin/work-plans/{pid}/chat/read")
def r_chat_read(r, pid):
    chat_plan(r, pid)
    need(r.json, "seq")
    k = (pid, r.user["id"])
    S["chat_reads"][k] = max(S["chat_reads"].get(k, 0), int(r.json["seq"]))
    return {"ok": True, "seq": S["chat_reads"][k], "unread_count": unread(pid, r.user)}


@route("GET", "admin/work-plans/{pid}/chat/unread")
def r_chat_unread(r, pid):
    chat_plan(r, pid)
    return {"unread_count": unread(pid, r.user)}


@route("POST", "admin/work-plans/{pid}/chat/media/presign")
def r_chat_presign(r, pid):
    chat_plan(r, pid)
    need(r.json, "file_name", "content_type")
    if int(r.json.get("size_bytes") or 0) > 50 * 1024 * 1024:
        fail(400, "50MB 를 넘는 파일은 보낼 수 없습니다", "FILE_TOO_LARGE")
    key, url = presign("chat", r.json["file_name"])
    return {"upload_url": url, "object_key": key, "expires_in": 900}


@route("GET", "admin/work-plans/{pid}/chat/media/{mid}/url")
def r_chat_media(r, pid, mid):
    chat_plan(r, pid)
    md = next((x for m in S["chat"] if m["work_plan_id"] == pid for x in m["media"] if x["media_id"] == mid), None)
    if not md:
        fail(404, "미디어를 찾을 수 없습니다")
    return {"url": f"/files/{quote(md['object_key'])}"}  # a path: WorkChatRepository prefixes https://{endpoint}


# ---------------------------------------------------------------- manager messages (work instructions)

def save_manager_message(p, u, text, date):
    mm = next((m for m in S["manager_messages"] if m["work_plan_id"] == p["id"] and m["msg_date"] == date), None)
    if mm and mm["message"] == text:
        return mm, False
    if mm:
        mm["previous"].insert(0, {"message_hash": mm["message_hash"], "message": mm["message"], "acks": mm["acks"]})
        mm.update(message=text, message_hash=msg_hash(text), acks={}, created_by=u["id"], updated_at=iso())
    else:
        mm = {"id": new_id("mm"), "work_plan_id": p["id"], "msg_date": date, "message": text, "created_by": u["id"], "updated_at": iso(),
              "message_hash": msg_hash(text), "acks": {}, "previous": []}
        S["manager_messages"].append(mm)
    manager_log(p, date, "UPDATE" if mm["previous"] else "CREATE", text, u)
    return mm, True


def manager_log(p, date, action, text, u):
    S["manager_logs"].append({"id": new_id("ml"), "work_plan_id": p["id"], "msg_date": date, "action": action, "message": text,
                              "acted_by": u["id"], "acted_name": u["name"], "created_at": iso()})


def out_mm(mm, p, u):
    mine = mm["acks"].get(u["id"])
    return {k: mm[k] for k in ("id", "work_plan_id", "msg_date", "message", "created_by", "updated_at", "message_hash")} | {
        "author_name": uname(mm["created_by"]), "ack": {"acked": len(mm["acks"]), "total": len(p["workers"])},
        "my_ack": {"acked_at": mine["acked_at"], "source": mine["source"]} if mine else None}


def current_mm(pid, date):
    mm = next((m for m in S["manager_messages"] if m["work_plan_id"] == pid and m["msg_date"] == (date or today())), None)
    if not mm:
        fail(404, "해당 날짜의 작업 지시가 없습니다", "NO_MESSAGE")
    return mm


@route("GET", "admin/work-plans/{pid}/manager-messages")
def r_mm_list(r, pid):
    p = seen_plan(pid, r.user)
    return [out_mm(m, p, r.user) for m in sorted(S["manager_messages"], key=lambda m: m["msg_date"], reverse=True) if m["work_plan_id"] == pid]


@route("GET", "admin/work-plans/{pid}/manager-message-logs")
def r_mm_logs(r, pid):
    seen_plan(pid, r.user)
    logs = [dict(x) for x in reversed(S["manager_logs"]) if x["work_plan_id"] == pid][:qint(r.q, "limit", 100)]
    return [{k: x[k] for k in ("id", "msg_date", "action", "message", "acted_by", "acted_name", "created_at")} for x in logs]


@route("PUT", "admin/work-plans/{pid}/manager-message")
def r_mm_save(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    need(r.json, "message")
    mm, _ = save_manager_message(p, r.user, r.json["message"], r.json.get("msg_date") or today())
    return out_mm(mm, p, r.user)


@route("DELETE", "admin/work-plans/{pid}/manager-message")
def r_mm_delete(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    mm = current_mm(pid, r.q.get("msg_date"))
    S["manager_messages"].remove(mm)
    manager_log(p, mm["msg_date"], "DELETE", mm["message"], r.user)
    return ok()


@route("POST", "admin/work-plans/{pid}/manager-message/broadcast")
def r_mm_broadcast(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    need(r.json, "message")
    manager_log(p, today(), "BROADCAST", r.json["message"], r.user)
    m = add_chat(pid, r.user["id"], "NOTICE", r.json["message"])
    mqtt_pub(f"work-plans/{pid}/chat", {"type": "message", "message": out_msg(m)})
    alert({"type": "MANAGER_MESSAGE", "id": m["id"], "work_plan_id": pid, "title": f"관리자 메시지: {p['title']}", "message": r.json["message"]},
          *[w["user_id"] for w in p["workers"]])
    return {"ok": True, "recipients": len(p["workers"]), "chat_seq": m["seq"]}


@route("GET", "admin/work-plans/{pid}/manager-message/acks")
def r_mm_acks(r, pid):
    p = seen_plan(pid, r.user)
    mm = current_mm(pid, r.q.get("msg_date"))
    people, pending = [], []
    for w in p["workers"]:
        a = mm["acks"].get(w["user_id"])
        prev = next((pv["acks"][w["user_id"]] for pv in mm["previous"] if w["user_id"] in pv["acks"]), None)
        people.append({"name": uname(w["user_id"]), "role": (user(w["user_id"]) or {}).get("role"), "work_role": w.get("role"),
                       "status": "ACKED" if a else "ACKED_PREVIOUS" if prev else "PENDING", "acked_at": a and a["acked_at"],
                       "source": a and a["source"], "acked_previous_at": prev and prev["acked_at"]})
        if not a:
            pending.append(uname(w["user_id"]))
    return {"msg_date": mm["msg_date"], "message": mm["message"], "message_hash": mm["message_hash"], "author_name": uname(mm["created_by"]),
            "updated_at": mm["updated_at"], "total": len(p["workers"]), "acked": len(mm["acks"]), "people": people, "pending_names": pending,
            "previous": [{"message_hash": pv["message_hash"], "message": pv["message"], "acked_count": len(pv["acks"]),
                          "acks": [{"user_id": k, "user_name": uname(k), "source": v["source"], "acked_at": v["acked_at"]} for k, v in pv["acks"].items()]}
                         for pv in mm["previous"]]}


@route("POST", "admin/work-plans/{pid}/manager-message/ack")
def r_mm_ack(r, pid):
    p = seen_plan(pid, r.user)
    need(r.json, "message_hash", "source")
    mm = current_mm(pid, r.json.get("msg_date"))
    if r.json["message_hash"] != mm["message_hash"]:
        fail(409, "작업 지시가 변경되었습니다 — 새 내용을 확인하세요", "STALE_MESSAGE", message_hash=mm["message_hash"])
    a = mm["acks"].get(r.user["id"])
    already = a is not None
    if not a:
        a = mm["acks"][r.user["id"]] = {"acked_at": iso(), "source": r.json["source"], "log_id": new_id("ack")}
        manager_log(p, mm["msg_date"], "ACK", None, r.user)
    return {"acked": True, "already": already,
            "acked_at": a["acked_at"], "message_hash": mm["message_hash"], "log_id": a["log_id"], "source": a["source"]}


# ---------------------------------------------------------------- work stop / resume requests

def out_stop(w):
    p = next((x for x in S["work_plans"] if x["id"] == w["work_plan_id"]), {})
    return {k: w.get(k) for k in ("id", "work_plan_id", "env_alert_id", "reason", "stop_type", "status", "request_kind", "requested_by",
                                  "approved_by", "sla_minutes", "media_id", "created_at", "processed_at")} | {
        "company_id": S["company"]["id"], "work_plan_title": p.get("title"), "requested_by_name": uname(w.get("requested_by"))}


def stop_history(w, action, u, comment=None):
    S["stop_history"].append({"id": new_id("sh"), "work_plan_id": w["work_plan_id"], "action": action, "status": w["status"],
                              "comment": comment or w["reason"], "acted_by": u["name"], "created_at": iso()})


def decide_stop(w, u, approve, comment):
    if w["status"] != "PENDING":
        fail(400, f"이미 처리된 요청입니다 ({w['status']})", "ALREADY_PROCESSED")
    w.update(status="APPROVED" if approve else "REJECTED", approved_by=u["id"], processed_at=iso())
    if approve:
        plan(w["work_plan_id"])["stopped"] = w["request_kind"] == "STOP"
    stop_history(w, ("APPROVE" if approve else "REJECT") + "_" + w["request_kind"], u, comment)
    kind, p = "WORK_" + w["request_kind"], plan(w["work_plan_id"])
    label = "작업중지" if kind == "WORK_STOP" else "작업재개"
    decided(kind, w["id"], p["id"], w["status"], w["requested_by"], f"{label} {'승인' if approve else '반려'}: {p['title']}", comment or w["reason"])
    if approve:   # the work-stop / resume alert; the app routes a tap on it to the approval screen
        alert({"type": kind, "id": w["id"], "work_plan_id": p["id"], "title": f"{label}: {p['title']}", "message": w["reason"]})
    return out_stop(w)


def stop_pending(w, u):
    p = plan(w["work_plan_id"])
    alert({"type": "APPROVAL_PENDING", "id": w["id"], "kind": "WORK_" + w["request_kind"], "requester_name": u["name"],
           "title": f"{'작업중지' if w['request_kind'] == 'STOP' else '작업재개'} 요청: {p['title']}"},
          *[m["id"] for m in S["users"] if is_mgr(m) and m["id"] != u["id"]])


@route("POST", "admin/work-stop-requests")
def r_stop_create(r):
    b = r.json
    need(b, "work_plan_id", "reason", "stop_type")
    p = seen_plan(b["work_plan_id"], r.user)
    if b["stop_type"] not in ("MANUAL", "ENV_ALERT", "EMERGENCY"):
        fail(400, "unknown stop_type", "INVALID_STOP_TYPE")
    if p["status"] not in ACTIVE_PLAN:
        fail(409, "진행 중인 작업만 중지를 요청할 수 있습니다", "INVALID_STATUS")
    if p["stopped"]:
        fail(409, "이미 중지된 작업입니다", "ALREADY_STOPPED")
    if any(w["work_plan_id"] == p["id"] and w["status"] == "PENDING" and w["request_kind"] == "STOP" for w in S["work_stop_requests"]):
        fail(409, "처리 대기 중인 중지 요청이 있습니다", "ALREADY_PENDING")
    w = {"id": new_id("ws"), "work_plan_id": p["id"], "env_alert_id": b.get("env_alert_id"), "reason": b["reason"], "stop_type": b["stop_type"],
         "status": "PENDING", "request_kind": "STOP", "requested_by": r.user["id"], "sla_minutes": sla(b["stop_type"]),
         "media_id": b.get("media_id"), "created_at": iso()}
    S["work_stop_requests"].append(w)
    stop_history(w, "REQUEST_STOP", r.user)
    if b["stop_type"] == "EMERGENCY" or is_mgr(r.user):
        decide_stop(w, r.user, True, "즉시 중지")
    else:
        stop_pending(w, r.user)
    return created(out_stop(w))


@route("GET", "admin/work-stop-requests")
def r_stop_list(r):
    st = qlist(r.q, "status")
    items = [out_stop(w) for w in reversed(S["work_stop_requests"]) if (not st or w["status"] in st)
             and (is_mgr(r.user) or visible_plan(plan(w["work_plan_id"]), r.user))]
    return page(items, r.q, 50)


@route("POST", "admin/work-stop-requests/{wid}/approve")
def r_stop_approve(r, wid):
    must_mgr(r.user)
    return decide_stop(find(S["work_stop_requests"], wid, "요청을 찾을 수 없습니다"), r.user, True, r.json.get("comment"))


@route("POST", "admin/work-stop-requests/{wid}/reject")
def r_stop_reject(r, wid):
    must_mgr(r.user)
    return decide_stop(find(S["work_stop_requests"], wid, "요청을 찾을 수 없습니다"), r.user, False, r.json.get("comment"))


@route("GET", "admin/work-stop-requests/{pid}/history")
def r_stop_history(r, pid):
    seen_plan(pid, r.user)
    return [h for h in reversed(S["stop_history"]) if h["work_plan_id"] == pid]


@route("POST", "admin/work-plans/{pid}/resume-request")
def r_resume_request(r, pid):
    p = seen_plan(pid, r.user)
    need(r.json, "reason")
    if not p["stopped"]:
        fail(409, "중지 승인 이력이 없어 재개 요청을 할 수 없습니다", "NO_APPROVED_STOP")
    old = next((w for w in S["work_stop_requests"] if w["work_plan_id"] == pid and w["status"] == "PENDING" and w["request_kind"] == "RESUME"), None)
    if old:
        return out_stop(old)
    w = {"id": new_id("ws"), "work_plan_id": pid, "env_alert_id": None, "reason": r.json["reason"], "stop_type": "MANUAL", "status": "PENDING",
         "request_kind": "RESUME", "requested_by": r.user["id"], "sla_minutes": 30, "media_id": r.json.get("media_id"), "created_at": iso()}
    S["work_stop_requests"].append(w)
    stop_history(w, "REQUEST_RESUME", r.user)
    stop_pending(w, r.user)
    return created(out_stop(w))


@route("POST", "admin/work-plans/{pid}/resume-approve")
def r_resume_approve(r, pid):
    must_mgr(r.user)
    p = plan(pid)
    if not p["stopped"]:
        fail(409, "중지된 작업이 아닙니다", "NOT_STOPPED")
    w = next((w for w in S["work_stop_requests"] if w["work_plan_id"] == pid and w["status"] == "PENDING" and w["request_kind"] == "RESUME"), None)
    if not w:
        w = {"id": new_id("ws"), "work_plan_id": pid, "env_alert_id": None, "reason": r.json.get("comment") or "관리자 재개", "stop_type": "MANUAL",
             "status": "PENDING", "request_kind": "RESUME", "requested_by": r.user["id"], "sla_minutes": 30, "media_id": None, "created_at": iso()}
        S["work_stop_requests"].append(w)
    return decide_stop(w, r.user, True, r.json.get("comment"))


# ---------------------------------------------------------------- AI events

def out_event(e):
    c, d = camera(e.get("camera_id")) or {}, device(e.get("device_id")) or {}
    p = next((x for x in S["work_plans"] if x["id"] == e.get("work_plan_id")), {})
    z = next((x for x in S["lab"]["zones"] if x["id"] == e.get("zone_id")), {})
    base = f"https://{OPT.public_host}"
    return {"id": e["id"], "event_category": e["event_category"], "event_type": e["event_type"], "severity": e["severity"], "status": e["status"],
            "confidence": e.get("confidence"), "device_id": e.get("device_id"), "detected_at": e["detected_at"], "sla_minutes": e.get("sla_minutes"),
            "device_name": d.get("name"), "work_plan_title": p.get("title"), "zone_name": z.get("name"), "camera_name": c.get("name"),
            "frame_url": f"{base}/files/frame-{e['id']}.png", "camera_id": e.get("camera_id"),
            "extra_data": {"event_type_ko": e.get("message"), "message": e.get("message"), "channel_location_ko": c.get("name"),
                           "user_name": uname(e.get("user_id")), "work_plan_title": p.get("title"),
                           "image_full_url": f"{base}/files/frame-{e['id']}.png", "image_thumbnail_b64": None,
                           "has_video": e["has_video"], "video_url": f"{base}/files/video-{e['id']}.mp4" if e["has_video"] else None}}


def new_event(b):
    e = {"id": new_id("ev"), "event_category": b.get("event_category", "PPE"), "event_type": b.get("event_type", "HELMET_OFF"),
         "severity": b.get("severity", "HIGH"), "status": "UNACKNOWLEDGED", "confidence": b.get("confidence", 0.9),
         "device_id": b.get("device_id"), "camera_id": b.get("camera_id"), "work_plan_id": b.get("work_plan_id"), "zone_id": b.get("zone_id"),
         "user_id": b.get("user_id"), "detected_at": iso(), "sla_minutes": b.get("sla_minutes", 10), "message": b.get("message", "AI 감지"),
         "has_video": bool(b.get("has_video"))}
    if e["camera_id"] and not e["device_id"]:
        e["device_id"] = (camera(e["camera_id"]) or {}).get("device_id")
    S["events"].append(e)
    ws_push("new_event", e)
    alert({"type": "AI_EVENT", "event": dict(out_event(e), message=e["message"])})
    return e


def set_event(e, status, u, comment=None):
    e.update(status=status, handled_by=u["id"], handled_at=iso(), comment=comment)
    ws_push("event_updated", e)
    return out_event(e)


@route("GET", "admin/events")
def r_events(r):
    sev, st = qlist(r.q, "severity"), qlist(r.q, "status")
    st = st and ["UNACKNOWLEDGED" if s == "OPEN" else s for s in st]
    items = [e for e in S["events"] if (not sev or e["severity"] in sev) and (not st or e["status"] in st)
             and r.q.get("device_id") in (None, "", e.get("device_id")) and r.q.get("zone_id") in (None, "", e.get("zone_id"))]
    items.sort(key=lambda e: e["detected_at"], reverse=True)
    return page([out_event(e) for e in items], r.q)


@route("POST", "admin/events/bulk-acknowledge")
def r_events_bulk(r):
    ids = r.json.get("event_ids") or []
    done = [set_event(e, "ACKNOWLEDGED", r.user, r.json.get("comment"))["id"] for e in S["events"] if e["id"] in ids and e["status"] == "UNACKNOWLEDGED"]
    return {"acknowledged": len(done), "event_ids": done}


@route("GET", "admin/events/{eid}")
def r_event(r, eid):
    return out_event(find(S["events"], eid, "이벤트를 찾을 수 없습니다"))


@route("POST", "admin/events/{eid}/acknowledge")
def r_event_ack(r, eid):
    e = find(S["events"], eid, "이벤트를 찾을 수 없습니다")
    if e["status"] != "UNACKNOWLEDGED":
        return out_event(e)
    return set_event(e, "ACKNOWLEDGED", r.user, r.json.get("comment"))


@route("POST", "admin/events/{eid}/resolve")
def r_event_resolve(r, eid):
    return set_event(find(S["events"], eid, "이벤트를 찾을 수 없습니다"), "RESOLVED", r.user, r.json.get("comment"))


@route("POST", "admin/events/{eid}/false-positive")
def r_event_fp(r, eid):
    return set_event(find(S["events"], eid, "이벤트를 찾을 수 없습니다"), "FALSE_POSITIVE", r.user, r.json.get("comment"))


@route("GET", "admin/events/{eid}/frame")
def r_event_frame(r, eid):
    e = find(S["events"], eid, "이벤트를 찾을 수 없습니다")
    return {"url": f"{r.base}/files/frame-{e['id']}.png", "expires_in": 300}


@route("GET", "admin/events/{eid}/video")
def r_event_video(r, eid):
    e = find(S["events"], eid, "이벤트를 찾을 수 없습니다")
    if not e["has_video"]:
        fail(404, "이 이벤트에는 영상이 없습니다", "NO_VIDEO")
    return {"url": f"{r.base}/files/video-{e['id']}.mp4", "expires_in": 300}


# ---------------------------------------------------------------- devices, cameras, CCTV settings

def out_device(d):
    return {k: d.get(k) for k in ("id", "name", "serial_no", "device_type", "status", "assigned_user_id", "zone_id")} | {"kind": d.get("kind")}


def out_camera(c):
    return {k: c.get(k) for k in ("id", "name", "stream_key", "is_active", "channel_no", "ai_enabled", "device_id", "ingest_mode",
                                  "streaming_mode", "stream_quality", "is_ptz", "position")}


def cam(did, cid):
    d = find(S["devices"], did, "장치를 찾을 수 없습니다")
    return d, find(d["cameras"], cid, "카메라를 찾을 수 없습니다")


def body_bool(b, *keys):
    for k in keys:
        if isinstance(b.get(k), bool):
            return b[k]
    vals = [v for v in b.values() if isinstance(v, bool)]
    if not vals:
        fail(422, f"boolean {keys[0]} required")
    return vals[0]


@route("GET", "admin/devices")
def r_devices(r):
    kinds = qlist(r.q, "kinds")
    return page([out_device(d) for d in S["devices"] if not kinds or d.get("kind") in kinds or d["device_type"] in kinds], r.q, 200)


@route("GET", "admin/devices/{did}")
def r_device(r, did):
    d = find(S["devices"], did, "장치를 찾을 수 없습니다")
    return out_device(d) | {"cameras": [out_camera(c) for c in d["cameras"]]}


@route("GET", "admin/devices/{did}/cameras")
def r_cameras(r, did):
    return [out_camera(c) for c in find(S["devices"], did, "장치를 찾을 수 없습니다")["cameras"]]


@route("GET", "admin/devices/{did}/cameras/{cid}")
def r_camera(r, did, cid):
    return out_camera(cam(did, cid)[1])


@route("POST", "admin/devices/{did}/cameras/{cid}/viewer")
def r_viewer(r, did, cid):
    d, c = cam(did, cid)
    need(r.json, "action", "viewer_id")
    a, vid = r.json["action"], r.json["viewer_id"]
    if a not in ("attach", "detach", "heartbeat"):
        fail(400, "action must be attach, detach or heartbeat", "INVALID_ACTION")
    if a == "detach":
        c["viewers"].discard(vid)
        return {"applied": True, "action": a, "viewers": len(c["viewers"]), "variant": None, "stream_key": c["stream_key"], "reason": None}
    if not c["is_active"] or d["status"] != "ONLINE":
        return {"applied": False, "action": a, "viewers": len(c["viewers"]), "variant": None, "stream_key": None,
                "reason": "CAMERA_INACTIVE" if not c["is_active"] else "DEVICE_OFFLINE"}
    c["viewers"].add(vid)
    return {"applied": True, "action": a, "viewers": len(c["viewers"]), "variant": "sub" if r.json.get("quality") == "low" else "main",
            "stream_key": c["stream_key"], "reason": None}


def cctv_settings(d):
    """The device's settings; camera_ai_enabled ({"ch1": true, ...}) mirrors each camera's ai_enabled."""
    cams = {f"ch{c['channel_no']}": bool(c["ai_enabled"]) for c in d["cameras"]}
    return dict(d["cctv_settings"], **({"camera_ai_enabled": cams} if cams else {}))


@route("GET", "admin/devices/{did}/cctv-settings")
def r_cctv_settings(r, did):
    return cctv_settings(find(S["devices"], did, "장치를 찾을 수 없습니다"))


@route("PATCH", "admin/devices/{did}/cctv-settings")
def r_cctv_settings_patch(r, did):
    must_mgr(r.user)
    d = find(S["devices"], did, "장치를 찾을 수 없습니다")
    b = dict(r.json)
    chans = {f"ch{c['channel_no']}": c for c in d["cameras"]}
    switches = b.pop("camera_ai_enabled", None) or {}
    for key, on in [(k, v) if k in chans else fail(400, f"unknown camera {k}", "UNKNOWN_CAMERA") for k, v in switches.items()]:
        chans[key]["ai_enabled"] = bool(on)
    d["cctv_settings"].update(b)
    return cctv_settings(d)


@route("PATCH", "admin/devices/{did}/cameras/{cid}/ai")
def r_camera_ai(r, did, cid):
    must_mgr(r.user)
    c = cam(did, cid)[1]
    c["ai_enabled"] = body_bool(r.json, "ai_enabled", "enabled")
    return out_camera(c)


@route("PATCH", "admin/devices/{did}/cameras/{cid}/active")
def r_camera_active(r, did, cid):
    must_mgr(r.user)
    c = cam(did, cid)[1]
    c["is_active"] = body_bool(r.json, "is_active", "active", "enabled")
    return out_camera(c)


@route("POST", "admin/devices/{did}/ai-toggle")
def r_ai_toggle(r, did):
    must_mgr(r.user)
    d = find(S["devices"], did, "장치를 찾을 수 없습니다")
    on = qbool(r.q, "enabled")
    if on is None:
        fail(422, "query enabled required")
    for c in d["cameras"]:
        c["ai_enabled"] = on
    d["cctv_settings"]["ai_enabled"] = on
    return {"device_id": did, "ai_enabled": on, "cameras": len(d["cameras"])}


# ---------------------------------------------------------------- MediaMTX path list and WHEP

def ready_paths():
    return {c["stream_key"]: c for d in S["devices"] if d["status"] == "ONLINE" for c in d["cameras"] if c["is_active"]}


@route("GET", "mediamtx-api/v3/paths/list", auth=False)
def r_paths(r):
    items = [{"name": k, "ready": True, "readyTime": iso(), "source": {"type": "rtspSource" if c.get("ingest_mode") == "PULL" else "rtspSession", "id": ""},
              "tracks": ["H264"], "bytesReceived": 0, "readers": [{"type": "webRTCSession", "id": s} for s, x in S["whep_sessions"].items() if x == k]}
             for k, c in ready_paths().items()] + rtsp.items()
    return {"pageCount": 1, "itemCount": len(items), "items": items}


@route("POST", "stream/{key}/whep", auth=False)
def r_whep(r, key):
    if key not in ready_paths():
        raise HttpError(404, {"error": f"no stream is available on path '{key}'"})
    offer = r.body.decode("utf-8", "replace")
    if not offer.startswith("v=0"):
        raise HttpError(400, {"error": "body must be an SDP offer"})
    sid = uuid.uuid4().hex
    S["whep_sessions"][sid] = key
    return Raw(sdp_answer(offer), "application/sdp", 201, {"Location": f"/stream/{key}/whep/{sid}", "ETag": f'"{sid}"',
                                                           "Accept-Patch": "application/trickle-ice-sdpfrag"})


@route("PATCH", "stream/{key}/whep/{sid}", auth=False)
def r_whep_patch(r, key, sid):
    if S["whep_sessions"].get(sid) != key:
        raise HttpError(404, {"error": "session not found"})
    return Raw(b"", "text/plain", 204)


@route("DELETE", "stream/{key}/whep/{sid}", auth=False)
def r_whep_delete(r, key, sid):
    if S["whep_sessions"].pop(sid, None) != key:
        raise HttpError(404, {"error": "session not found"})
    return Raw(b"", "text/plain", 200)


def sdp_answer(offer):
    """A receive-side answer: the offer's media sections, our ICE and DTLS data, send-only."""
    ufrag, pwd = uuid.uuid4().hex[:8], uuid.uuid4().hex
    out = ["v=0", f"o=- {int(time.time())} 1 IN IP4 127.0.0.1", "s=-", "t=0 0"]
    mids = [m for m in re.findall(r"^a=mid:(\S+)", offer, re.M)]
    if mids:
        out.append("a=group:BUNDLE " + " ".join(mids))
    for sec in re.split(r"\r?\n(?=m=)", offer)[1:]:
        lines = [x for x in re.split(r"\r?\n", sec) if x]
        m = lines[0].split()
        keep = [x for x in lines[1:] if x.startswith(("a=mid:", "a=rtpmap:", "a=fmtp:", "a=rtcp-fb:", "a=extmap:"))]
        direction = "a=inactive" if "a=inactive" in lines else "a=sendonly"
        out += [" ".join([m[0], "9", m[2]] + m[3:]), "c=IN IP4 127.0.0.1", "a=rtcp-mux", f"a=ice-ufrag:{ufrag}", f"a=ice-pwd:{pwd}",
                f"a=fingerprint:sha-256 {CERT_FPR}", "a=setup:passive", direction] + keep + \
               [f"a=candidate:1 1 UDP 2130706431 127.0.0.1 {OPT.port + 1} typ host", "a=end-of-candidates"]
    return "\r\n".join(out) + "\r\n"


CERT_FPR = ""


# ---------------------------------------------------------------- PTT

def group(gid):
    return next((g for g in S["ptt_groups"] if gid in (g["id"], g["sip_group_id"], g["channel_id"])), None) or fail(404, "그룹을 찾을 수 없습니다")


def out_group(g):
    last = max((u for u in S["utterances"] if u["channel_id"] == g["channel_id"]), key=lambda u: u["started_at"], default=None)
    talking = bool(last and last.get("ended_at") is None and last["stt_status"] == "LIVE")
    return {"id": g["id"], "name": g["name"], "channel_id": g["channel_id"], "status": g["status"], "member_count": len(g["members"]),
            "channel_state": "TALKING" if talking else "IDLE", "speaker_name": uname(last["speaker_id"]) if talking else None,
            "started_at": g.get("started_at"), "group_type": g.get("group_type"), "sip_group_id": g.get("sip_group_id")}


def out_group_detail(g):
    o = out_group(g)
    o.pop("group_type"), o.pop("sip_group_id")
    return o | {"description": g.get("description"), "members": [{"user_id": m, "name": uname(m), "email": (user(m) or {}).get("email"),
                                                                   "role": (user(m) or {}).get("role")} for m in g["members"]]}


def my_groups(u):
    return [g for g in S["ptt_groups"] if u["id"] in g["members"] or is_mgr(u)]


@route("GET", "ptt/api/groups")
def r_ptt_groups(r):
    st, mine, tday = r.q.get("status"), qbool(r.q, "my_only"), qbool(r.q, "today")
    gs = [g for g in S["ptt_groups"] if (not st or g["status"] == st) and (not mine or r.user["id"] in g["members"])
          and (not tday or not g.get("work_plan_id") or runs_today(plan(g["work_plan_id"])))]
    return {"data": [out_group(g) for g in gs], "pagination": {"next_cursor": None, "has_more": False}}


@route("GET", "admin/ptt-groups")
def r_ptt_admin_groups(r):
    return [out_group(g) for g in my_groups(r.user)]


@route("GET", "admin/ptt-groups/my-channels")
def r_ptt_my_channels(r):
    return [{"channel_id": g["channel_id"], "sip_group_id": g["sip_group_id"], "work_plan_id": g["work_plan_id"],
             "title": plan(g["work_plan_id"])["title"]} for g in S["ptt_groups"]
            if r.user["id"] in g["members"] and g.get("work_plan_id") and g.get("group_type") == "WORK" and g["status"] == "ACTIVE"]


def out_cast(g):
    return {"channel_id": g["channel_id"], "name": g["name"], "work_plan_id": g.get("work_plan_id"), "cctv_members": len(g["members"])}


@route("GET", "admin/ptt-groups/my-cctv-broadcast-channel")
def r_ptt_my_cast(r):
    g = next((g for g in S["ptt_groups"] if g.get("group_type") == "CCTV_BROADCAST" and r.user["id"] in g["members"]
              and plan(g["work_plan_id"])["status"] in ACTIVE_PLAN), None)
    return out_cast(g) if g else fail(404, "CCTV 방송 채널이 없습니다", "NO_CHANNEL")


@route("GET", "admin/ptt-groups/cctv-broadcast-channel/{pid}")
def r_ptt_cast(r, pid):
    gs = plan_groups(plan(pid), "CCTV_BROADCAST")
    return out_cast(gs[0]) if gs else fail(404, "CCTV 방송 채널이 없습니다", "NO_CHANNEL")


@route("GET", "admin/ptt-groups/channel/{cid}/sip-group")
def r_ptt_sip_group(r, cid):
    g = next((g for g in S["ptt_groups"] if g["channel_id"] == cid), None) or fail(404, "채널을 찾을 수 없습니다")
    return {"sip_group_id": g["sip_group_id"], "work_plan_id": g.get("work_plan_id")}


@route("GET", "admin/ptt-groups/{gid}")
def r_ptt_group(r, gid):
    return out_group_detail(group(gid))


@route("GET", "admin/ptt-groups/{gid}/participants")
def r_ptt_participants(r, gid):
    g = group(gid)
    live = next((u for u in S["utterances"] if u["channel_id"] == g["channel_id"] and u["stt_status"] == "LIVE"), None)
    return {"gid": g["sip_group_id"], "holder": (user(live["speaker_id"]) or {}).get("phonenumber") if live else None,
            "roster": [(user(m) or {}).get("phonenumber") or m for m in g["members"]]}


@route("POST", "admin/ptt-groups/{gid}/members")
def r_ptt_add(r, gid):
    must_mgr(r.user)
    g = group(gid)
    need(r.json, "user_id")
    if not user(r.json["user_id"]):
        fail(400, "unknown user_id", "UNKNOWN_USER")
    if r.json["user_id"] not in g["members"]:
        g["members"].append(r.json["user_id"])
    return out_group_detail(g)


@route("DELETE", "admin/ptt-groups/{gid}/members/{uid}")
def r_ptt_remove(r, gid, uid):
    must_mgr(r.user)
    g = group(gid)
    if uid not in g["members"]:
        fail(404, "멤버가 아닙니다")
    g["members"].remove(uid)
    return out_group_detail(g)


@route("GET", "ptt/api/utterances/channel/{cid}")
def r_utterances(r, cid):
    us = sorted((u for u in S["utterances"] if u["channel_id"] == cid), key=lambda u: u["started_at"], reverse=True)[:qint(r.q, "limit", 50)]
    return [{"id": u["id"], "channel_id": u["channel_id"], "speaker_id": u["speaker_id"], "speaker_name": uname(u["speaker_id"]) or u["speaker_id"],
             "speaker_role": (user(u["speaker_id"]) or {}).get("role"), "started_at": u["started_at"],
             "ended_at": u.get("ended_at") or iso(ptime(u["started_at"]) + dt.timedelta(milliseconds=u["duration_ms"])),
             "duration_ms": u["duration_ms"], "stt_status": u["stt_status"], "stt_text": u.get("stt_text"), "has_audio": True} for u in us]


@route("GET", "ptt/api/utterances/{uid}/play")
def r_utterance_play(r, uid):
    u = find(S["utterances"], uid, "발화를 찾을 수 없습니다")
    return {"url": f"{r.base}/files/utt-{u['id']}.wav", "expires_in": 300}


def out_vr(v):
    g = next((g for g in S["ptt_groups"] if g["channel_id"] == v["channel_id"]), {})
    st = ptime(v["started_at"])
    return {"id": v["id"], "channel_id": v["channel_id"], "group_name": g.get("name"), "speaker_user_id": v["speaker_user_id"],
            "speaker_name": uname(v["speaker_user_id"]), "started_at": v["started_at"], "ended_at": iso(st + dt.timedelta(milliseconds=v["duration_ms"])),
            "duration_ms": v["duration_ms"], "duration_seconds": v["duration_ms"] / 1000, "audio_path": f"/files/vr-{v['id']}.wav",
            "audio_size_bytes": 44 + 16 * v["duration_ms"], "stt_status": v["stt_status"], "stt_text": v.get("stt_text"),
            "stt_confidence": v.get("stt_confidence"), "is_audio_deleted": False, "call_type": v.get("call_type", "PTT"),
            "is_emergency": bool(v.get("is_emergency")), "retention_type": "NORMAL"}


@route("GET", "admin/voice-records")
def r_voice_records(r):
    t = r.q.get("session_type")
    vs = sorted((v for v in S["voice_records"] if not t or v.get("call_type", "PTT") == t), key=lambda v: v["started_at"], reverse=True)
    return page([out_vr(v) for v in vs], r.q)


@route("GET", "admin/voice-records/{vid}/segments")
def r_voice_segments(r, vid):
    return [dict(s) for s in find(S["voice_records"], vid, "녹음을 찾을 수 없습니다")["segments"]]


@route("GET", "admin/voice-records/{vid}/play")
def r_voice_play(r, vid):
    v = find(S["voice_records"], vid, "녹음을 찾을 수 없습니다")
    return {"url": f"{r.base}/files/vr-{v['id']}.wav", "expires_in": 300}


@route("POST", "admin/voice-records/{vid}/transcript")
def r_voice_transcript(r, vid):
    v = find(S["voice_records"], vid, "녹음을 찾을 수 없습니다")
    v["stt_text"] = " ".join(s["transcript"] for s in v["segments"] if s.get("transcript")) or v.get("stt_text")
    v["stt_status"] = "DONE"
    return out_vr(v)


# ---------------------------------------------------------------- TBM (CCTV TBM sessions and scenario sessions)

def family(p):
    return next((f for f in S["tbm_families"] if f["family_id"] == p.get("tbm_family_id")), None)


def tbm_plan(pid, u):
    p = seen_plan(pid, u)
    if not p.get("tbm_required", True):
        fail(409, p.get("tbm_note") or "TBM 대상이 아닌 작업입니다", "TBM_NOT_REQUIRED", reason=p.get("tbm_note"),
             requirements_rev=p["requirements_rev"])
    if p["status"] in ("COMPLETED", "CANCELLED"):
        fail(409, "종료된 작업의 TBM 입니다", "TBM_SESSION_CLOSED")
    if p["status"] not in ACTIVE_PLAN:
        fail(400, "승인된 작업만 TBM 을 할 수 있습니다", "INVALID_STATUS")
    return p


def today_session(p):
    return next((s for s in reversed(S["tbm_sessions"]) if s["work_plan_id"] == p["id"] and s["date"] == today() and not s.get("solo")), None)


def new_session(p, u):
    seq = 1 + sum(1 for s in S["tbm_sessions"] if s["work_plan_id"] == p["id"] and s["date"] == today())
    s = {"id": new_id("tbm"), "work_plan_id": p["id"], "date": today(), "status": "IN_PROGRESS", "sequence_no": seq, "started_at": iso(),
         "completed_at": None, "owner": None, "beat": time.time(), "step_results": {}, "last_step": None, "stopped_reason": None,
         "signs": {}, "checklist": {}, "ppe": {}, "recordings": {}, "tts": [], "media": [], "evidence": [], "started_by": u["id"],
         "chat": [], "texts": {}, "predictions": {}, "locations": [], "results_sent": {}}
    S["tbm_sessions"].append(s)
    p["tbm_status"] = "IN_PROGRESS"
    return s


def session(sid, u, write=True, locked=True):
    s = find(S["tbm_sessions"], sid, "TBM 세션을 찾을 수 없습니다")
    p = seen_plan(s["work_plan_id"], u)
    if write and p["status"] in ("COMPLETED", "CANCELLED"):
        fail(409, "종료된 작업의 TBM 입니다", "TBM_SESSION_CLOSED")
    if write and locked and s["status"] == "COMPLETED":
        fail(423, "완료된 TBM 세션입니다 — 새 세션을 시작하세요", "SESSION_LOCKED")
    return s, p


def tbm_guide(p):
    wt = wtype(p.get("work_type_id")) or {}
    mm = next((m for m in S["manager_messages"] if m["work_plan_id"] == p["id"] and m["msg_date"] == today()), None)
    dv = device(p["devices"][0]["device_id"]) if p["devices"] else None
    return {"work_info": {"title": p["title"], "description": p.get("description"), "site": {"id": None, "name": p.get("site_name")},
                          "supervisor": {"id": p.get("supervisor_id"), "name": uname(p.get("supervisor_id"))},
                          "workers": [{"user_id": w["user_id"], "id": w["user_id"], "name": uname(w["user_id"]), "role": w.get("role")} for w in p["workers"]],
                          "device": {"id": dv["id"], "name": dv["name"]} if dv else None, "planned_start_at": p.get("planned_start_at"),
                          "planned_end_at": p.get("planned_end_at"), "manager_message": mm and mm["message"], "manager_message_date": mm and mm["msg_date"]},
            "procedures": [{"id": s["id"], "step_no": s["step_no"], "title": s.get("title"), "description": s.get("description"),
                            "content": s.get("description"), "tts_text": s.get("title"), "caution": s.get("caution"), "materials": None,
                            "minutes": None, "is_critical": False} for s in p["procedures"]],
            "hazards": [{"id": h["id"], "type": h.get("hazard_type"), "hazard_type": h.get("hazard_type"), "situation": h.get("description"),
                         "description": h.get("description"), "level": h.get("risk_level"), "risk_level": h.get("risk_level"),
                         "prevention": h.get("countermeasure"), "countermeasure": h.get("countermeasure"), "tts_text": h.get("description"),
                         "likelihood": None, "severity": None, "score": None, "regulation": None} for h in p["hazards"]],
            "checklist": [{"id": c["id"], "text": c.get("item"), "item": c.get("item"), "title": c.get("item"), "pass_criteria": None,
                           "caution": None, "fail_action": None, "requires_photo": False, "is_critical": bool(c.get("is_required")),
                           "is_required": bool(c.get("is_required")), "ai_verify": False, "tts_text": c.get("item")} for c in p["checklist"]],
            "extras": {"photos": [], "criteria": [], "equipment": []}, "templates": [], "flow_image_url": None,
            "source_page_url": None, "work_type_name": wt.get("name")}


@route("POST", "admin/work-sessions/cctv-tbm-start")
def r_tbm_start(r):
    need(r.json, "work_plan_id")
    p = tbm_plan(r.json["work_plan_id"], r.user)
    s = today_session(p)
    if not s or s["status"] == "COMPLETED":
        s = new_session(p, r.user)
    if p["status"] == "APPROVED":
        p["actual_start_at"] = p.get("actual_start_at") or iso()
    return {"session_id": s["id"], "work_plan_id": p["id"], "session_status": s["status"], "sequence_no": s["sequence_no"],
            "tbm_started_at": s["started_at"], "tbm": tbm_guide(p)}


def steps_of(p):
    f = family(p)
    return f["steps"] if f else []


def claim_out(s, role, u, **kw):
    o = s.get("owner")
    return {"role": role, "session": {"status": s["status"], "owner": o, "stopped_reason": s["stopped_reason"], "last_completed_step_id": s["last_step"]},
            "resumed": False, "taken_over": False, "resume_from": None, "can_takeover": False, "takeover_available_at": None,
            "stopped": s["status"] == "STOPPED", "message": None} | kw


def next_step(p, s):
    steps = steps_of(p)
    ids = [x["step_id"] for x in steps]
    i = ids.index(s["last_step"]) + 1 if s["last_step"] in ids else 0
    return {"step_id": steps[i]["step_id"], "step_no": i + 1} if i < len(steps) else None


@route("POST", "admin/tbm/session/claim")
def r_tbm_claim(r):
    need(r.json, "work_plan_id")
    p = tbm_plan(r.json["work_plan_id"], r.user)
    if not family(p):
        fail(404, "이 작업에는 TBM 시나리오가 없습니다", "NO_SCENARIO")
    s = today_session(p)
    if r.json.get("restart") and s and s["status"] != "IN_PROGRESS":
        s = None
    if s and s["status"] == "COMPLETED":
        return claim_out(s, "COMPLETED", r.user, message="오늘 TBM 이 이미 끝났습니다")
    s = s or new_session(p, r.user)
    me = {"kind": "DEVICE" if r.user["subject_type"] == "DEVICE" else "USER", "id": r.user["id"], "name": r.user["name"]}
    o, stale = s.get("owner"), time.time() - s["beat"] > OPT.takeover_sec
    if o and o["id"] != r.user["id"] and not r.json.get("takeover"):
        return claim_out(s, "OBSERVER", r.user, can_takeover=stale, message=f"{o['name']} 님이 진행 중입니다",
                         takeover_available_at=iso(dt.datetime.fromtimestamp(s["beat"] + OPT.takeover_sec).astimezone()))
    taken = bool(o and o["id"] != r.user["id"])
    s["owner"], s["beat"] = me, time.time()
    return claim_out(s, "OWNER", r.user, resumed=bool(s["step_results"]) and not taken, taken_over=taken,
                     resume_from=next_step(p, s) if s["step_results"] else None)


@route("POST", "admin/tbm/session/progress")
def r_tbm_progress(r):
    need(r.json, "work_plan_id")
    p = tbm_plan(r.json["work_plan_id"], r.user)
    s = today_session(p)
    if not s:
        fail(404, "진행 중인 TBM 세션이 없습니다", "NO_SESSION")
    if s["status"] == "COMPLETED":
        fail(423, "완료된 TBM 세션입니다", "SESSION_LOCKED")
    if s.get("owner") and s["owner"]["id"] != r.user["id"]:
        fail(409, "다른 곳에서 진행 중인 세션입니다", "NOT_OWNER")
    s["beat"] = time.time()
    steps = steps_of(p)
    st = next((x for x in steps if x["step_id"] == r.json.get("step_id")), None) or \
        (steps[r.json["step_no"] - 1] if isinstance(r.json.get("step_no"), int) and 0 < r.json["step_no"] <= len(steps) else None)
    failed, action, res = False, None, r.json.get("result") or {}
    if st and s["status"] != "STOPPED":
        m = st.get("measure")
        kept = {} if res else s["step_results"].get(st["step_id"], {})   # a report without a result keeps a failed reading's outcome (r_health)
        if res.get("ok") is False or (m and res.get("value") is not None and not m["min"] <= res["value"] <= m["max"]):
            failed = True
        s["last_step"] = st["step_id"]
        if kept.get("failed"):
            failed, action = True, kept["action"]
        elif failed:
            action = step_failed(p, s, st, r.user, res)
        else:
            s["step_results"][st["step_id"]], action = dict(res, failed=False, at=iso()), "RECORDED"
    if r.json.get("completed") and s["status"] == "IN_PROGRESS":
        complete_session(s, p)
    return {"ok": True, "failed": failed, "on_fail": st.get("on_fail") if st else None, "action": action, "stopped": s["status"] == "STOPPED",
            "next": next_step(p, s), "session": claim_out(s, "OWNER", r.user)["session"]}


def step_failed(p, s, st, u, res):
    """A scenario step failed (a report, or a FAIL reading in r_health): recorded, and its on_fail applied. STOP stops the session,
    ALERT makes the event and TBM_STEP_FAIL."""
    action = "RECORDED"
    if st.get("on_fail") == "STOP":
        s["status"], s["stopped_reason"], action = "STOPPED", f"{st['title']} 결과 이상으로 중단", "STOPPED"
    elif st.get("on_fail") == "ALERT":
        action = "ALERTED"
        e = new_event({"event_category": "TBM", "event_type": "TBM_CHECK_FAILED", "severity": "HIGH", "work_plan_id": p["id"],
                       "user_id": u["id"], "message": f"TBM {st['title']} 이상"})
        tbm_step_fail(p, e["message"])
    s["step_results"][st["step_id"]] = dict(res, failed=True, action=action, at=iso())
    return action


def complete_session(s, p):
    s["status"], s["completed_at"] = "COMPLETED", iso()
    p["tbm_status"] = "COMPLETED"
    if p["status"] == "APPROVED":
        history(p, "START", "APPROVED", "IN_PROGRESS", user(s["started_by"]), "TBM 완료")
        p["actual_start_at"] = p.get("actual_start_at") or iso()


@route("POST", "admin/tbm/session/unlock")
def r_tbm_unlock(r):
    need(r.json, "work_plan_id")
    p = seen_plan(r.json["work_plan_id"], r.user)
    s = today_session(p)
    if not s:
        fail(404, "진행 중인 TBM 세션이 없습니다", "NO_SESSION")
    if s.get("owner") and s["owner"]["id"] != r.user["id"] and not is_mgr(r.user):
        fail(403, "세션 소유자나 관리자만 해제할 수 있습니다", "FORBIDDEN")
    s["owner"] = None
    if s["status"] == "STOPPED" and is_mgr(r.user):
        s["status"], s["stopped_reason"] = "IN_PROGRESS", None
    return {"ok": True, "session_id": s["id"], "status": s["status"]}


@route("POST", "admin/tbm/session/briefing")
def r_tbm_briefing(r):
    need(r.json, "session_id", "channel", "target_worker_id")
    session(r.json["session_id"], r.user)
    return {"ok": True, "briefing_id": new_id("brf"), "channel": r.json["channel"]}


@route("POST", "admin/tbm/session/call")
def r_tbm_call(r):
    need(r.json, "session_id")
    session(r.json["session_id"], r.user)
    return {"ok": True, "call_id": new_id("call")}


@route("POST", "admin/work-sessions/{sid}/advance-step")
def r_tbm_advance(r, sid):
    s, _ = session(sid, r.user)
    s["current_step"] = r.json.get("step_no")
    return {"id": sid, "duplicate": False}


@route("POST", "admin/work-sessions/{sid}/sign")
def r_tbm_sign(r, sid):
    s, p = session(sid, r.user)
    need(r.json, "user_id")
    uid = r.json["user_id"]
    if not any(w["user_id"] == uid for w in p["workers"]):
        fail(400, "작업자 명단에 없는 사용자입니다", "NOT_A_WORKER")
    if uid in s["signs"]:
        return dict(s["signs"][uid], duplicate=True)
    absent = bool(r.json.get("absent"))
    if not absent and not r.json.get("signature_base64") and not (r.json.get("consent_text") or "").strip():
        fail(400, "서명이나 동의 문구가 필요합니다", "SIGNATURE_REQUIRED")
    raw = base64.b64decode((r.json.get("signature_base64") or "").split(",")[-1] or b"", validate=False) if not absent else b""
    key = put_file("sign", f"{uid}.png", "image/png", raw) if raw else None
    s["signs"][uid] = {"id": new_id("sig"), "user_id": uid, "signed_at": iso(), "signature_image_url": key and f"{r.base}/files/{key}",
                       "signature_sha256": hashlib.sha256(raw).hexdigest() if raw else None, "absent": absent, "duplicate": False,
                       "absent_reason": r.json.get("absent_reason"), "consent_text": r.json.get("consent_text")}
    return {k: v for k, v in s["signs"][uid].items() if k not in ("absent_reason", "consent_text")}


def tbm_summary(s, p):
    ws = [w["user_id"] for w in p["workers"]]
    ck = [s["checklist"].get(c["id"], {}).get("pass_status", "PENDING") for c in p["checklist"]]
    ppe = [x.get("manager_decision") for x in s["ppe"].values()]
    warn = [f"서명 누락: {uname(u)}" for u in ws if u not in s["signs"]]
    return {"duration_sec": int((now() - ptime(s["started_at"])).total_seconds()),
            "evidence": {"A_tts_played": sorted({t["kind"] for t in s["tts"]}),
                         "B_ppe": {"pass": ppe.count("PASS"), "fail": ppe.count("FAIL"), "pending": ppe.count(None), "total_workers_checked": len(ppe)},
                         "C_checklist": {"passed": ck.count("PASS"), "failed": ck.count("FAIL"), "na": ck.count("NA"), "pending": ck.count("PENDING"),
                                         "total": len(ck)},
                         "D_attendance": {"signed": sum(1 for x in s["signs"].values() if not x["absent"]),
                                          "absent": sum(1 for x in s["signs"].values() if x["absent"]), "total_workers": len(ws)}},
            "warnings": warn}


@route("POST", "admin/work-sessions/{sid}/cctv-tbm-complete")
def r_tbm_complete(r, sid):
    s = find(S["tbm_sessions"], sid, "TBM 세션을 찾을 수 없습니다")
    p = seen_plan(s["work_plan_id"], r.user)
    again = s["status"] == "COMPLETED"
    if not again:
        s["client_summary"] = r.json.get("summary")
        complete_session(s, p)
    sm = tbm_summary(s, p)
    return {"session_id": sid, "tbm_completed_at": s["completed_at"], "tbm_status": "COMPLETED", "tbm_summary": sm, "warnings": sm["warnings"],
            "idempotent": again}


def out_check(s, p, c):
    x = s["checklist"].get(c["id"], {})
    return {"id": c["id"], "checklist_item_id": c["id"], "item": c.get("item"), "caution": c.get("category"), "procedure_step_no": None,
            "requires_photo": False, "is_critical": bool(c.get("is_required")), "pass_status": x.get("pass_status", "PENDING"),
            "is_checked": bool(x), "skipped": x.get("pass_status") == "NA", "skip_reason": x.get("skip_reason"), "check_scope": "ALL",
            "assigned_user_id": c.get("assigned_user_id"), "assigned_work_role_id": None, "checked_by": x.get("checked_by"),
            "checked_at": x.get("checked_at"), "note": x.get("note")}


@route("GET", "admin/work-sessions/{sid}/checklist")
def r_tbm_checklist(r, sid):
    s, p = session(sid, r.user, write=False)
    mine = qbool(r.q, "mine")
    return [out_check(s, p, c) for c in p["checklist"] if not mine or c.get("assigned_user_id") in (None, r.user["id"])]


def set_check(s, p, item_id, status, u, note=None, reason=None):
    c = find(p["checklist"], item_id, "체크 항목을 찾을 수 없습니다")
    if status not in ("PASS", "FAIL", "NA", "PENDING"):
        fail(400, "pass_status must be PASS, FAIL, NA or PENDING", "INVALID_STATUS")
    if status == "NA" and not reason:
        fail(400, "해당없음은 사유가 필요합니다", "REASON_REQUIRED")
    old = s["checklist"].get(c["id"])
    dup = bool(old and old["pass_status"] == status and old.get("note") == note)
    if not dup:
        s["checklist"][c["id"]] = {"pass_status": status, "note": note, "skip_reason": reason, "checked_by": u["id"], "checked_at": iso()}
        if status == "FAIL":
            tbm_step_fail(p, f"점검 부적합: {c.get('item')}" + (f" ({note})" if note else ""))
    return {"id": c["id"], "pass_status": status, "checked_at": s["checklist"][c["id"]]["checked_at"], "duplicate": dup}


@route("PUT", "admin/work-sessions/{sid}/checklist/{iid}/result")
def r_tbm_check(r, sid, iid):
    s, p = session(sid, r.user)
    need(r.json, "pass_status")
    return set_check(s, p, iid, r.json["pass_status"], r.user, r.json.get("note"), r.json.get("skip_reason"))


@route("PATCH", "admin/work-sessions/{sid}/items")
def r_tbm_items(r, sid):
    s, p = session(sid, r.user)
    res = [set_check(s, p, x.get("item_id"), x.get("status"), r.user, None, x.get("na_reason")) for x in r.json.get("items") or []]
    return {"updated": sum(1 for x in res if not x["duplicate"]), "items": res}


def stored_upload(r, prefix):
    f = r.form()
    up = next((v for v in f.values() if isinstance(v, dict)), None)
    if not up or not up["data"]:
        fail(400, "file is required", "FILE_REQUIRED")
    return f, up, put_file(prefix, up["filename"], up["ctype"], up["data"])


@route("POST", "admin/work-sessions/{sid}/checklist/{iid}/photo")
def r_tbm_check_photo(r, sid, iid):
    s, p = session(sid, r.user)
    find(p["checklist"], iid, "체크 항목을 찾을 수 없습니다")
    _, up, key = stored_upload(r, "check")
    m = {"id": new_id("cm"), "item_id": iid, "media_type": "PHOTO", "key": key}
    s["media"].append(m)
    return {"id": m["id"], "duplicate": False}


@route("POST", "admin/work-sessions/{sid}/ppe-photos")
def r_tbm_ppe(r, sid):
    s, p = session(sid, r.user)
    f = r.form()
    uid = f.get("user_id")
    if not uid or not any(w["user_id"] == uid for w in p["workers"]):
        fail(400, "작업자 명단에 없는 사용자입니다", "NOT_A_WORKER")
    photos = {k.removeprefix("photo_"): f"{r.base}/files/{put_file('ppe', v['filename'], v['ctype'], v['data'])}" for k, v in f.items() if isinstance(v, dict)}
    if not photos:
        fail(400, "사진이 없습니다", "FILE_REQUIRED")
    old = s["ppe"].get(uid)
    x = {"id": new_id("ppe"), "user_id": uid, "bbox_idx": int(f.get("bbox_idx") or 0),
         "photos": {k: photos.get(k) for k in ("front", "left", "right", "back", "ptz")}, "photo_sha256": hashlib.sha256(repr(sorted(photos)).encode()).hexdigest(),
         "taken_at": iso(), "retake_count": old["retake_count"] + 1 if old else 0, "manager_decision": None, "duplicate": False}
    s["ppe"][uid] = x
    return {k: v for k, v in x.items() if k != "manager_decision"}


def decide_ppe(x, r, p):
    need(r.json, "manager_decision")
    if r.json["manager_decision"] not in ("PASS", "FAIL"):
        fail(400, "manager_decision must be PASS or FAIL", "INVALID_DECISION")
    dup = x["manager_decision"] == r.json["manager_decision"]
    x["manager_decision"], x["note"] = r.json["manager_decision"], r.json.get("note")
    if x["manager_decision"] == "FAIL" and not dup:
        tbm_step_fail(p, f"보호구 부적합: {uname(x['user_id']) or x['user_id']}" + (f" ({x['note']})" if x["note"] else ""))
    return {"id": x["id"], "manager_decision": x["manager_decision"], "duplicate": dup}


@route("PUT", "admin/work-sessions/{sid}/ppe/by-user/{uid}/decision")
def r_tbm_ppe_user(r, sid, uid):
    s, p = session(sid, r.user)
    return decide_ppe(s["ppe"].get(uid) or fail(404, "PPE 사진이 없습니다"), r, p)


@route("PUT", "admin/work-sessions/{sid}/ppe/{pid}/decision")
def r_tbm_ppe_id(r, sid, pid):
    s, p = session(sid, r.user)
    return decide_ppe(find(list(s["ppe"].values()), pid, "PPE 기록을 찾을 수 없습니다"), r, p)


@route("POST", "admin/work-sessions/{sid}/recording-init")
def r_tbm_rec_init(r, sid):
    s, _ = session(sid, r.user)
    need(r.json, "camera_position")
    rid = new_id("rec")
    key, url = presign("rec", f"{rid}.mp4")
    s["recordings"][rid] = dict(r.json, key=key, confirmed=False)
    return {"recording_id": rid, "upload_url": url, "segment_url": None}


@route("POST", "admin/work-sessions/{sid}/recording-confirm")
def r_tbm_rec_confirm(r, sid):
    s, _ = session(sid, r.user)
    need(r.json, "recording_id", "sha256")
    rec = s["recordings"].get(r.json["recording_id"]) or fail(404, "녹화를 찾을 수 없습니다")
    if rec["key"] not in FILES:
        fail(400, "업로드된 파일이 없습니다", "NOT_UPLOADED")
    if hashlib.sha256(FILES[rec["key"]][1]).hexdigest() != r.json["sha256"].lower():
        fail(400, "체크섬이 일치하지 않습니다", "CHECKSUM_MISMATCH")
    dup, rec["confirmed"] = rec["confirmed"], True
    return {"id": r.json["recording_id"], "duplicate": dup}


@route("POST", "admin/work-sessions/{sid}/tts-played")
def r_tbm_tts(r, sid):
    s, _ = session(sid, r.user)
    need(r.json, "kind", "text")
    t = dict(r.json, id=new_id("tts"))
    s["tts"].append(t)
    return {"id": t["id"], "duplicate": False}


@route("POST", "admin/work-sessions/{sid}/tbm-media")
def r_tbm_media(r, sid):
    s, _ = session(sid, r.user, locked=False)  # a work stop's photo may follow the day's finished TBM
    f, up, key = stored_upload(r, "tbm")
    m = {"id": new_id("tm"), "media_type": "VIDEO" if up["ctype"].startswith("video") else "PHOTO", "key": key,
         "camera_position": f.get("camera_position"), "recorded_at": f.get("recorded_at")}
    s["media"].append(m)
    return {"id": m["id"], "recording_id": m["id"], "url": f"{r.base}/files/{key}", "media_type": m["media_type"], "duplicate": False}


@route("GET", "admin/tbm-results/{sid}")
def r_tbm_results(r, sid):
    s, p = session(sid, r.user, write=False)
    return {"attendance": [{"user_id": x["user_id"], "signed_at": x["signed_at"], "signature_image_url": x["signature_image_url"], "absent": x["absent"]}
                           for x in s["signs"].values()],
            "ppe_check": [{"user_id": x["user_id"], "photos": x["photos"], "manager_decision": x["manager_decision"]} for x in s["ppe"].values()],
            "checklist": [{"id": c["id"], "media": [{"id": m["id"], "media_type": m["media_type"], "url": f"{r.base}/files/{m['key']}"}
                                                    for m in s["media"] if m.get("item_id") == c["id"]]} for c in p["checklist"]]}


def session_worker(p, wid):
    """A worker of the plan by user id (or, as TbmWorkerInputHandler falls back, by name)."""
    w = next((w for w in p["workers"] if wid in (w["user_id"], uname(w["user_id"]))), None)
    return w["user_id"] if w else fail(404, "작업자 명단에 없는 사용자입니다", "NOT_A_WORKER")


@route("GET", "admin/work-sessions/{sid}")
def r_tbm_session(r, sid):
    s, p = session(sid, r.user, write=False)
    return {"id": s["id"], "session_id": s["id"], "work_plan_id": p["id"], "work_plan_title": p["title"], "status": s["status"],
            "sequence_no": s["sequence_no"], "started_at": s["started_at"], "completed_at": s["completed_at"], "solo": bool(s.get("solo")),
            "owner": s["owner"], "current_step": s.get("current_step"), "stopped_reason": s["stopped_reason"], "chat": s["chat"],
            "sections_done": sorted({c["source"] for c in s["chat"]}), "checklist": [out_check(s, p, c) for c in p["checklist"]],
            "signs": [{k: v for k, v in x.items() if k != "duplicate"} for x in s["signs"].values()],
            "ppe": [{k: v for k, v in x.items() if k != "duplicate"} for x in s["ppe"].values()],
            "workers": [{"user_id": w["user_id"], "name": uname(w["user_id"]), "text": s["texts"].get(w["user_id"], {}).get("text"),
                         "prediction": s["predictions"].get(w["user_id"], {}).get("translation")} for w in p["workers"]],
            "summary": tbm_summary(s, p)}


@route("POST", "admin/work-sessions/{sid}/chat")
def r_tbm_chat(r, sid):
    s, _ = session(sid, r.user)
    need(r.json, "source", "text", "client_id")
    if r.json["source"] not in ("WORK_INFO", "HAZARDS", "CHECKLIST_ITEM"):
        fail(400, "source must be WORK_INFO, HAZARDS or CHECKLIST_ITEM", "INVALID_SOURCE")
    old = next((c for c in s["chat"] if c["client_id"] == r.json["client_id"]), None)
    if old:
        return dict(old, duplicate=True)
    c = {"id": new_id("tc"), "source": r.json["source"], "text": r.json["text"], "mcq_id": r.json.get("mcq_id"), "client_id": r.json["client_id"],
         "user_id": r.user["id"], "user_name": r.user["name"], "created_at": iso()}
    s["chat"].append(c)
    return dict(c, duplicate=False)


@route("GET", "admin/work-sessions/{sid}/auto-risks")
def r_tbm_auto_risks(r, sid):
    """The plan's hazards, the AI events on its cameras today, and the risks predicted from worker photos."""
    s, p = session(sid, r.user, write=False)
    cams = {c for d in p["devices"] for c in d.get("camera_ids") or []}
    return ([{"id": h["id"], "source": "WORK_PLAN", "hazard_type": h.get("hazard_type"), "description": h.get("description"),
              "risk_level": h.get("risk_level"), "countermeasure": h.get("countermeasure")} for h in p["hazards"]]
            + [{"id": e["id"], "source": "AI_EVENT", "hazard_type": e["event_type"], "description": e["message"], "risk_level": e["severity"],
                "countermeasure": None, "detected_at": e["detected_at"]} for e in S["events"]
               if (e.get("work_plan_id") == p["id"] or e.get("camera_id") in cams) and e["detected_at"][:10] == today()
               and e["status"] not in ("RESOLVED", "FALSE_POSITIVE")]
            + [{"id": x["id"], "source": "WORKER_PHOTO", "hazard_type": "PPE", "description": x["translation"], "risk_level": "MEDIUM",
                "countermeasure": None, "user_id": uid} for uid, x in s["predictions"].items()])


@route("POST", "admin/work-sessions/{sid}/workers/{uid}/predict")
def r_tbm_predict(r, sid, uid):
    s, p = session(sid, r.user)
    wid = session_worker(p, uid)
    photos = {k: put_file("predict", v["filename"], v["ctype"], v["data"]) for k, v in r.form().items() if isinstance(v, dict) and v["data"]}
    if not photos:
        fail(400, "최소 1장의 사진이 필요합니다", "FILE_REQUIRED")
    h = max(p["hazards"], key=lambda h: {"HIGH": 3, "MEDIUM": 2, "LOW": 1}.get(h.get("risk_level"), 0), default=None)
    text = f"{uname(wid)} 님 ({', '.join(sorted(photos))} 사진): " + (f"{h.get('description')} — {h.get('countermeasure')}" if h else "보호구 착용 상태를 확인하세요")
    s["predictions"][wid] = {"id": new_id("pr"), "photos": photos, "translation": text, "at": iso()}
    return {"session_id": s["id"], "translation": text}


@route("PUT", "admin/work-sessions/{sid}/workers/{uid}/text")
def r_tbm_worker_text(r, sid, uid):
    s, p = session(sid, r.user)
    wid = session_worker(p, uid)
    need(r.q, "text")
    s["texts"][wid] = {"text": r.q["text"], "updated_at": iso()}
    return {"ok": True, "user_id": wid, **s["texts"][wid]}


@route("POST", "admin/tbm/session/location")
def r_tbm_location(r):
    need(r.q, "worker_id")
    wu = user(r.q["worker_id"]) or fail(404, "사용자를 찾을 수 없습니다", "USER_NOT_FOUND")
    lat, lng = (float(r.q[k]) if r.q.get(k) not in (None, "") else None for k in ("lat", "lng"))
    loc = {"worker_id": wu["id"], "lat": lat, "lng": lng, "recorded_by": r.user["id"], "at": iso()}
    ss = [x for x in S["tbm_sessions"] if x["date"] == today() and x["status"] != "COMPLETED"
          and any(w["user_id"] == wu["id"] for w in plan(x["work_plan_id"])["workers"])]
    for x in ss:
        x["locations"].append(loc)
    S.setdefault("work_locations", []).append(loc)
    where = f"{lat:.5f}, {lng:.5f}" if lat is not None and lng is not None else "위치 정보 없음"
    return {"message": f"{wu['name']} 님의 작업 위치를 기록했습니다 ({where})" + ("" if ss else " — 진행 중인 TBM 이 없어 기록만 남깁니다")}


@route("POST", "admin/tbm/session/solo")
def r_tbm_solo(r):
    """A scenario session run by this device alone: on the caller's first active plan with a TBM scenario."""
    cands = [p for p in S["work_plans"] if p["status"] in ACTIVE_PLAN and p.get("tbm_required", True) and family(p) and visible_plan(p, r.user)]
    p = next((p for p in cands if in_plan(p, r.user)), cands[0] if cands else None)
    if not p:
        fail(404, "TBM 을 진행할 작업이 없습니다", "NO_SCENARIO")
    s = new_session(p, r.user)
    s["solo"], s["owner"] = True, {"kind": "DEVICE" if r.user["subject_type"] == "DEVICE" else "USER", "id": r.user["id"], "name": r.user["name"]}
    return {"session_id": s["id"], "work_plan_id": p["id"], "session_status": s["status"], "sequence_no": s["sequence_no"],
            "tbm_started_at": s["started_at"], "tbm": tbm_guide(p)}


@route("POST", "admin/tbm/session/result")
def r_tbm_result(r):
    need(r.q, "session_id")
    s, p = session(r.q["session_id"], r.user, write=False)
    uid = r.form().get("user_id")
    if not isinstance(uid, str) or not any(w["user_id"] == uid for w in p["workers"]):
        fail(400, "작업자 명단에 없는 사용자입니다", "NOT_A_WORKER")
    s["results_sent"][uid] = iso()
    res = s["step_results"].values()
    return {"ok": True, "session_id": s["id"], "user_id": uid, "status": s["status"], "steps": len(res),
            "failed": sum(1 for x in res if x.get("failed")), "sent_at": s["results_sent"][uid]}


@route("GET", "admin/tbm/scenario")
def r_tbm_scenario(r):
    need(r.q, "work_plan_id")
    p = seen_plan(r.q["work_plan_id"], r.user)
    if not p.get("tbm_required", True):   # the scenario screen reads tbm_required=false as NOT_REQUIRED
        return {"work_plan_id": p["id"], "title": p["title"], "tbm_status": p.get("tbm_status"), "step_count": 0, "steps": [], "scenario": None,
                "from_snapshot": False, "tbm_required": False, "pmis_required": bool(p.get("pmis_required")), "tbm_note": p.get("tbm_note"),
                "pmis_note": p.get("pmis_note"), "requirements_rev": p["requirements_rev"]}
    p = tbm_plan(p["id"], r.user)
    f = family(p)
    if not f:
        fail(404, "이 작업에는 TBM 시나리오가 없습니다", "NO_SCENARIO")
    workers = [{"user_id": w["user_id"], "name": uname(w["user_id"])} for w in p["workers"]]
    kinds = {"HEALTH": "INPUT", "ALCOHOL": "INPUT", "MEASURE": "INPUT", "CONFIRM": "CONFIRM", "PHOTO": "CAPTURE"}
    steps = [{"step_no": i + 1, "step_id": st["step_id"], "type": st["type"], "original_type": st["type"], "confirm": st.get("confirm"),
              "measure": st.get("measure"), "on_fail": st.get("on_fail"), "title": st["title"], "reuse_source": None,
              "segments": [{"text": t, "tts_url": None, "gap_ms": 400} for t in st["segments"]],
              "evidence": {"kind": st["evidence"]} if st.get("evidence") else None, "interaction": kinds.get(st["type"], "LISTEN"),
              "capture_mode": "PHOTO" if st["type"] == "PHOTO" else "NONE", "advance_mode": "AUTO" if st["type"] == "BRIEF" else "MANUAL",
              "workers": workers, "branches": None, "result_api": None, "ppe_items": [], "role_groups": [], "checklist": [], "point_calls": []}
             for i, st in enumerate(f["steps"])]
    return {"work_plan_id": p["id"], "title": p["title"], "tbm_status": p["tbm_status"], "step_count": len(steps), "steps": steps,
            "scenario": {"family_id": f["family_id"], "version_id": f["version_id"], "version": f["version"], "name": f["name"],
                         "source": "PINNED" if p.get("tbm_pinned") else "WORK_TYPE", "warnings": []},
            "from_snapshot": today_session(p) is not None, "tbm_required": True, "pmis_required": bool(p.get("pmis_required")),
            "tbm_note": p.get("tbm_note"), "pmis_note": p.get("pmis_note"), "requirements_rev": p["requirements_rev"]}


@route("GET", "admin/tbm-scenarios/selectable")
def r_tbm_selectable(r):
    wt = wtype(r.q.get("work_type_id"))
    return {"items": [{"family_id": f["family_id"], "version_id": f["version_id"], "version": f["version"], "name": f["name"]} for f in S["tbm_families"]],
            "preselected_family_id": wt and wt.get("tbm_family_id"), "preselect_source": "WORK_TYPE" if wt and wt.get("tbm_family_id") else None}


@route("POST", "device/tbm/step-evidence")
def r_step_evidence(r):
    f, up, key = stored_upload(r, "evidence")
    sha = hashlib.sha256(up["data"]).hexdigest()
    s = next((x for x in S["tbm_sessions"] if x["id"] == f.get("session_id")), None)
    bag = s["evidence"] if s else S.setdefault("loose_evidence", [])
    dup = any(e["sha256"] == sha for e in bag)
    if not dup:
        bag.append({"sha256": sha, "key": key, "step_no": f.get("step_no"), "kind": f.get("kind"), "work_plan_id": f.get("work_plan_id")})
    return {"url": f"{r.base}/files/{next(e['key'] for e in bag if e['sha256'] == sha)}", "sha256": sha, "duplicate": dup}


# ---------------------------------------------------------------- lab (zones, projects, records, drafts)

def L(k):
    return S["lab"][k]


def zone(zid):
    return find(L("zones"), zid, "연구실을 찾을 수 없습니다")


def lab_form(code):
    return next((f for f in L("forms") if f["form_code"] == code), None)


def project(pid, u):
    p = next((x for x in L("projects") if x["id"] == pid), None)
    if not p:
        lab_fail(404, "과제를 찾을 수 없습니다", "NOT_FOUND")
    if not is_mgr(u) and not any(m["user_id"] == u["id"] for m in p["members"]):
        lab_fail(403, "과제 참여자가 아닙니다", "NOT_A_MEMBER")
    return p


def perm(p, u):
    m = next((m for m in p["members"] if m["user_id"] == u["id"]), None) if p else None
    adm = is_mgr(u)
    au, co = bool(m and m.get("can_author")) or adm, bool(m and m.get("can_confirm")) or adm
    live = (p or {}).get("status") == "ACTIVE"
    return {"is_admin": adm, "is_member": m is not None, "member_role": m and m.get("member_role"), "can_author": au, "can_confirm": co,
            "can_manage": adm, "can_author_now": au and live, "can_confirm_now": co and live}


def rec_project(rec):
    return next((x for x in L("projects") if x["id"] == rec.get("project_id")), None)


def rec_perm(rec, u):
    p = rec_project(rec)
    if p:
        return perm(p, u)
    zm = any(m["zone_id"] == rec["zone_id"] and m["user_id"] == u["id"] for m in L("zone_members"))
    return {"can_author": zm or is_mgr(u), "can_confirm": is_mgr(u)}


def out_pzone(z):
    zz = next((x for x in L("zones") if x["id"] == z["zone_id"]), {})
    cams = sum(len(d["cameras"]) for d in S["devices"] if d.get("zone_id") == z["zone_id"])
    return {"zone_id": z["zone_id"], "name": zz.get("name"), "zone_name": zz.get("name"), "room_no": zz.get("room_no"),
            "is_primary": bool(z.get("is_primary")), "camera_count": cams}


def drafts(p):
    return sum(1 for r in L("records") if r.get("project_id") == p["id"] and r["status"] == "DRAFT")


def out_project(p):
    return {k: p.get(k) for k in ("id", "name", "project_no", "work_classification", "work_type", "start_date", "end_date", "status")} | {
        "zones": [out_pzone(z) for z in p["zones"]], "member_count": len(p["members"]), "draft_count": drafts(p)}


def out_rec(r, dup=None):
    z = next((x for x in L("zones") if x["id"] == r.get("zone_id")), {})
    f = lab_form(r["form_code"]) or {}
    o = {k: r.get(k) for k in ("id", "zone_id", "form_code", "record_date", "form_data", "status", "work_plan_id", "updated_at", "project_id",
                               "draft_revision", "last_edited_by", "last_edited_at", "last_edited_from", "author_signature_key", "submitted_by",
                               "submitted_at", "rejected_reason", "rejected_at", "confirmed_by", "confirmed_at", "locked_at")}
    return o | {"cardinality": f.get("cardinality"), "revision": r.get("revision", 1), "created_by_name": uname(r.get("created_by")),
                "zone_name": z.get("name"), "last_edited_by_name": uname(r.get("last_edited_by")), "submitted_by_name": uname(r.get("submitted_by")),
                "duplicate": dup}


def record(rid):
    r = next((x for x in L("records") if x["id"] == rid), None)
    return r or lab_fail(404, "기록을 찾을 수 없습니다", "NOT_FOUND")


def locked(rec):
    """Project records lock once submitted or confirmed. A zone's own record (no project) is the zone's running log:
    the app saves it CONFIRMED and keeps adding rows and saving it through the day, so it stays open."""
    return bool(rec.get("project_id")) and (rec["status"] in ("SUBMITTED", "CONFIRMED") or bool(rec.get("locked_at")))


def must_zone(p):
    if p and not p["zones"]:
        lab_fail(400, "과제에 연결된 실험실이 없습니다", "PROJECT_NO_ZONE")


def merge_patch(target, patch):
    """JSON merge patch (RFC 7396): maps merge key by key, null removes a key, anything else replaces."""
    out = dict(target)
    for k, v in patch.items():
        if v is None:
            out.pop(k, None)
        elif isinstance(v, dict):
            out[k] = merge_patch(out[k] if isinstance(out.get(k), dict) else {}, v)
        else:
            out[k] = v
    return out


DRAFT_FORMS = ("CHECKLIST", "TBM")
POSTINGS = [("MSDS", "게시"), ("비상연락망", "게시"), ("연구실 안전수칙", "부착"), ("보호구 비치 현황", "이상유무"), ("소화기", "이상유무")]


def draft_form(code, p, zid, tid, date, uid):
    """The form_data a new CHECKLIST or TBM draft starts from, as the draft screens read it: from the project, its lab,
    its members and the work-type template (whose KEPCO form gives procedures, checkpoints and laws)."""
    z = next((x for x in L("zones") if x["id"] == zid), {})
    w = next((x for x in L("work_types") if x["template_id"] == tid), None) or next((x for x in zone_templates([zid])), {})
    k = S["kepco_form"]
    people = [m for m in p["members"] if not m.get("is_device")]
    pi = next((m["user_id"] for m in people if m.get("can_confirm")), None)
    room = " ".join(x for x in (z.get("site_name"), z.get("name")) if x) or None
    if code == "CHECKLIST":
        kf = k.get("form") or {}
        steps = [{"no": st["no"], "title": st["title"], "step": st["title"], "hl": bool(st.get("hl"))} for st in k.get("procedures", [])]
        hazards = dict(kf.get("step_hazards") or {})
        hazards |= {st["title"]: [hazards[st["no"]]] for st in steps if st["no"] in hazards}
        return {"form": {
            "title": p["name"], "name": w.get("template_name") or k.get("name"), "doc_no": f"{p['project_no']}-CL-{date}", "lab_room": room,
            "performed_at": date, "responsible": uname(uid), "confirmer": uname(pi), "instruction": "", "procedures": steps, "steps": steps,
            "checkpoints": [{"id": f"cp-{i + 1}", "step_no": c.get("step"), "item": c["text"], "title": c["text"], "category": c.get("category"),
                             "timing": c.get("timing"), "photo": bool(c.get("photo")), "required": True, "status": None}
                            for i, c in enumerate(k.get("checkpoints", []))]
                           + [{"id": f"cp-r{i + 1}", "step_no": None, "item": f"{r['name']} 작성 ({r.get('cycle') or '수시'})", "title": r["name"],
                               "category": "기록·관리", "required": False, "status": None} for i, r in enumerate(kf.get("records", []))],
            "posting": [{"id": f"po-{i + 1}", "name": n, "type": t, "checked": False} for i, (n, t) in enumerate(POSTINGS)],
            "form": {"project_title": p["name"], "project_no": p["project_no"], "doc_no": f"{p['project_no']}-CL-{date}",
                     "work_class": {"category": p.get("work_classification"), "type": w.get("work_type_name") or p.get("work_type")},
                     "laws": list(kf.get("laws", [])), "records": list(kf.get("records", [])), "step_hazards": hazards,
                     "law_requirements": [{"law": q.get("source"), "requirement": ", ".join(q.get("items", [])), "source": q.get("source"),
                                           "items": q.get("items", [])} for q in kf.get("law_requirements", [])]}}}
    crew = [{"id": f"as-{m['user_id']}", "user_id": m["user_id"], "name": uname(m["user_id"]), "role": m.get("member_role"), "checked": False}
            for m in people]
    return {
        "header": {"work_name": p["name"], "work_place": room, "location": room, "work_leader": uname(pi), "work_datetime": f"{date} 09:00",
                   "lab_team": z.get("building_name") and f"{z.get('site_name')} {z['building_name']}", "project_no": p["project_no"],
                   "worker_count": {"senior": sum(1 for m in people if m.get("can_confirm")), "general": sum(1 for m in people if not m.get("can_confirm")),
                                    "entrusted": 0}},
        "assignments": crew, "work_assign": crew, "work_assign_note": "",
        "health_check": {"self_health": False, "mutual_ppe": False}, "health_status": {"note": "", "protectives": ""},
        "risk_items": [{"id": f"ri-{i + 1}", "hazard": c.get("category"), "measure": c["text"], "action": ""} for i, c in enumerate(k.get("checkpoints", []))],
        "risk_assessment": {"reduction": "", "surveyed_by": ""},
        "daily_focus": {"types": [], "accident_type": None, "etc_text": "", "hazard": "", "content": "", "measure": ""},
        "transfer_notice": {"safety_focus": "", "work_change": "", "general": ""}, "notice": "",
        "signatures": [{"id": f"sg-{m['user_id']}", "user_id": m["user_id"], "name": uname(m["user_id"]), "absent": False, "sign_key": None}
                       for m in people]}


def must_unlocked(rec):
    if locked(rec):
        lab_fail(423, "제출되어 잠긴 기록입니다" if rec["status"] == "SUBMITTED" else "확정되어 잠긴 기록입니다", "LOCKED")


def edited(rec, u, src):
    rec.update(draft_revision=rec.get("draft_revision", 0) + 1, last_edited_by=u["id"], last_edited_at=iso(), last_edited_from=src or "app",
               updated_at=iso())


@route("GET", "admin/lab-forms")
def r_lab_forms(r):
    return [{k: f[k] for k in ("form_code", "name", "cardinality", "cycle", "spec")} for f in L("forms")]


@route("GET", "admin/lab-forms/{code}/spec")
def r_lab_spec(r, code):
    f = lab_form(code) or lab_fail(404, "양식을 찾을 수 없습니다", "UNKNOWN_FORM")
    return dict(f["spec_body"], form_code=code, name=f["name"])


@route("GET", "admin/lab-projects")
def r_lab_projects(r):
    mine, st = r.q.get("mine", "1") not in ("0", "false"), r.q.get("status")
    return [out_project(p) for p in L("projects") if (not st or p["status"] == st)
            and (any(m["user_id"] == r.user["id"] for m in p["members"]) or (not mine and is_mgr(r.user)))]


@route("GET", "admin/lab-projects/{pid}")
def r_lab_project(r, pid):
    p = project(pid, r.user)
    prim = next((z for z in p["zones"] if z.get("is_primary")), p["zones"][0] if p["zones"] else None)
    members = [{"id": f"{p['id']}-{m['user_id']}", "user_id": m["user_id"], "name": uname(m["user_id"]), "user_name": uname(m["user_id"]),
                "member_role": m.get("member_role"), "can_author": bool(m.get("can_author")), "can_confirm": bool(m.get("can_confirm")),
                "is_active": True, "is_device": bool(m.get("is_device"))} for m in p["members"]]
    return out_project(p) | {"members": members, "my_perm": perm(p, r.user), "primary_zone_id": prim and prim["zone_id"],
                             "primary_zone_name": prim and zone(prim["zone_id"])["name"]}


@route("GET", "admin/lab-projects/{pid}/records")
def r_lab_project_records(r, pid):
    project(pid, r.user)
    f = r.q.get("form")
    rs = [x for x in L("records") if x.get("project_id") == pid and (not f or x["form_code"] == f)]
    return [out_rec(x) for x in sorted(rs, key=lambda x: (x["record_date"] or "", x["updated_at"]), reverse=True)]


@route("GET", "admin/lab-projects/{pid}/records/{rid}")
def r_lab_project_record(r, pid, rid):
    project(pid, r.user)
    rec = record(rid)
    if rec.get("project_id") != pid:
        lab_fail(404, "기록을 찾을 수 없습니다", "NOT_FOUND")
    return out_rec(rec)


def zone_templates(zids):
    return [w for w in L("work_types") if w.get("zone_id") in zids]


@route("GET", "admin/lab-projects/{pid}/work-types")
def r_lab_project_wt(r, pid):
    p = project(pid, r.user)
    return [dict(w, zone_name=zone(w["zone_id"])["name"]) for w in zone_templates([z["zone_id"] for z in p["zones"]])]


@route("GET", "admin/lab-projects/{pid}/form-templates")
def r_lab_project_tpl(r, pid):
    p = project(pid, r.user)
    f = r.q.get("form")
    return [{"id": w["template_id"], "template_id": w["template_id"], "name": w["template_name"], "template_name": w["template_name"],
             "code": w["work_type_code"], "version": w["version"], "form_code": f or "DAILY_CHECK", "work_type_name": w["work_type_name"],
             "zone_name": zone(w["zone_id"])["name"]} for w in zone_templates([z["zone_id"] for z in p["zones"]])]


def out_ldoc(d, zid):
    return dict({k: v for k, v in d.items() if k != "zone_id"}, zone_id=d["zone_id"] or zid,
                zone_name=(next((z for z in L("zones") if z["id"] == (d["zone_id"] or zid)), {})).get("name"),
                inherited=d["zone_id"] is None, sha256=hashlib.sha256(d["id"].encode()).hexdigest())


@route("GET", "admin/lab-projects/{pid}/documents")
def r_lab_project_docs(r, pid):
    p = project(pid, r.user)
    zids = [z["zone_id"] for z in p["zones"]]
    return [out_ldoc(d, zids[0] if zids else None) for d in sorted(L("documents"), key=lambda d: d["sort_order"]) if d["zone_id"] in zids + [None]]


@route("GET", "admin/zones/{zid}/lab-documents")
def r_zone_docs(r, zid):
    zone(zid)
    return [out_ldoc(d, zid) for d in sorted(L("documents"), key=lambda d: d["sort_order"]) if d["zone_id"] in (zid, None)]


@route("POST", "admin/lab-projects/{pid}/records")
def r_lab_create_draft(r, pid):
    p = project(pid, r.user)
    need(r.json, "form_code")
    if not perm(p, r.user)["can_author_now"]:
        lab_fail(403, "작성 권한이 없습니다", "NO_AUTHOR_PERMISSION")
    f = lab_form(r.json["form_code"]) or lab_fail(400, "알 수 없는 양식입니다", "UNKNOWN_FORM")
    must_zone(p)
    date = r.json.get("record_date") or today()
    zid = next((z["zone_id"] for z in p["zones"] if z.get("is_primary")), p["zones"][0]["zone_id"] if p["zones"] else None)
    if f["cardinality"] != "ENTRIES":
        old = next((x for x in L("records") if x.get("project_id") == pid and x["form_code"] == f["form_code"] and x["record_date"] == date), None)
        if old:
            return out_rec(old, True)
    rec = {"id": new_id("lr"), "project_id": pid, "zone_id": zid, "form_code": f["form_code"], "record_date": date, "status": "DRAFT",
           "draft_revision": 0, "created_by": r.user["id"], "template_id": r.json.get("template_id"), "entries": [], "created_at": iso(),
           "form_data": draft_form(f["form_code"], p, zid, r.json.get("template_id"), date, r.user["id"]) if f["form_code"] in DRAFT_FORMS else {}}
    edited(rec, r.user, r.h.get("X-Client-Source"))
    L("records").append(rec)
    return created(out_rec(rec, False))


@route("GET", "admin/lab-zones")
def r_lab_zones(r):
    role = {m["zone_id"]: m["member_role"] for m in L("zone_members") if m["user_id"] == r.user["id"]}
    return [{"id": z["id"], "name": z["name"], "room_no": z.get("room_no"), "parent_id": z.get("parent_id"), "my_role": role.get(z["id"])}
            for z in L("zones") if z["id"] in role or is_mgr(r.user)]


def zone_status(zid):
    out = {}
    for f in (f for f in L("forms") if not f.get("project_only")):
        rs = [x for x in L("records") if x["zone_id"] == zid and x["form_code"] == f["form_code"] and not x.get("project_id")]
        key = today()[:7] if f["cycle"] == "MONTHLY" else today()
        cur = max((x for x in rs if (x["record_date"] or "").startswith(key)), key=lambda x: x["updated_at"], default=None)
        done = bool(cur and cur["status"] in ("SUBMITTED", "CONFIRMED"))
        out[f["form_code"]] = {"done": done, "name": f["name"], "cycle": f["cycle"], "record_id": cur and cur["id"],
                               "record_date": cur and cur["record_date"], "status": cur and cur["status"],
                               "by": cur and uname(cur.get("submitted_by") or cur.get("created_by")), "entries": len(cur["entries"]) if cur else 0,
                               "reason": None if done else ("반려: " + (cur.get("rejected_reason") or "")) if cur and cur.get("rejected_reason")
                               else "작성 중" if cur else "미작성"}
    return out


@route("GET", "admin/lab-zones/overview")
def r_lab_overview(r):
    out = []
    for z in r_lab_zones(r):
        st = zone_status(z["id"])
        zz = zone(z["id"])
        out.append({"id": z["id"], "name": z["name"], "room_no": z["room_no"], "site_name": zz.get("site_name"), "building_name": zz.get("building_name"),
                    "my_role": z["my_role"], "members": sum(1 for m in L("zone_members") if m["zone_id"] == z["id"]),
                    "documents": sum(1 for d in L("documents") if d["zone_id"] in (z["id"], None)),
                    "forms_done": sum(1 for x in st.values() if x["done"]), "forms_total": len(st),
                    "work_types": [w["work_type_name"] for w in zone_templates([z["id"]])]})
    return out


@route("GET", "admin/lab-approvals")
def r_lab_approvals(r):
    return [out_rec(x) for x in L("records") if x["status"] == "SUBMITTED" and rec_perm(x, r.user)["can_confirm"]]


@route("GET", "admin/zones/{zid}/lab-records")
def r_zone_records(r, zid):
    zone(zid)
    fc = r.q.get("form_code")
    rs = sorted(L("records"), key=lambda x: (x["record_date"] or "", x["updated_at"]), reverse=True)   # the latest first: the form screens read the first
    return [out_rec(x) for x in rs if x["zone_id"] == zid and (not fc or x["form_code"] == fc)]


@route("GET", "admin/zones/{zid}/lab-records/status")
def r_zone_status(r, zid):
    zone(zid)
    return {"zone_id": zid, "forms": zone_status(zid)}


@route("POST", "admin/zones/{zid}/lab-records/{code}")
def r_zone_save(r, zid, code):
    zone(zid)
    f = lab_form(code) or lab_fail(400, "알 수 없는 양식입니다", "UNKNOWN_FORM")
    b = r.json
    date, st = b.get("record_date") or today(), b.get("status") or "CONFIRMED"
    if st not in ("DRAFT", "SUBMITTED", "CONFIRMED"):
        lab_fail(400, "status must be DRAFT, SUBMITTED or CONFIRMED", "INVALID_STATUS")
    rec = None if b.get("new_revision") else next((x for x in L("records") if x["zone_id"] == zid and x["form_code"] == code
                                                   and x["record_date"] == date and not x.get("project_id")), None)
    if rec:
        must_unlocked(rec)
    else:
        prev = [x for x in L("records") if x["zone_id"] == zid and x["form_code"] == code and x["record_date"] == date]
        rec = {"id": new_id("lr"), "project_id": None, "zone_id": zid, "form_code": code, "record_date": date, "draft_revision": 0, "form_data": {},
               "created_by": r.user["id"], "entries": [], "revision": len(prev) + 1, "created_at": iso()}
        L("records").append(rec)
    rec.update(form_data=b.get("form_data") or {}, status=st, work_plan_id=b.get("work_plan_id"))
    edited(rec, r.user, "app")
    if st in ("SUBMITTED", "CONFIRMED"):
        rec.update(submitted_by=r.user["id"], submitted_at=iso())
    if st == "CONFIRMED":
        rec.update(confirmed_by=r.user["id"], confirmed_at=iso())
    return out_rec(rec)


@route("GET", "admin/work-type-templates/{tid}/kepco-form")
def r_lab_kepco(r, tid):
    w = next((w for w in L("work_types") if w["template_id"] == tid), None) or fail(404, "템플릿을 찾을 수 없습니다")
    return dict(S["kepco_form"], code=w["work_type_code"], name=w["template_name"])


@route("GET", "admin/zones/{zid}/lab-work-types")
def r_zone_wt(r, zid):
    zone(zid)
    return [{k: w[k] for k in ("template_id", "template_name", "work_type_code", "work_type_name", "version")} for w in zone_templates([zid])]


@route("GET", "admin/zones/{zid}/lab-members")
def r_zone_members(r, zid):
    zone(zid)
    return [dict(m, user_name=uname(m["user_id"]), created_at=None) for m in L("zone_members") if m["zone_id"] == zid]


@route("GET", "admin/zones/{zid}/lab-devices")
def r_zone_devices(r, zid):
    zone(zid)
    return [{"id": d["id"], "name": d["name"], "serial": d["serial_no"], "device_type": d["device_type"], "status": d["status"],
             "cameras": [{"id": c["id"], "channel_no": c["channel_no"], "name": c["name"], "stream_key": c["stream_key"], "is_ptz": bool(c["is_ptz"]),
                          "ai_enabled": bool(c["ai_enabled"]), "device_id": d["id"]} for c in d["cameras"]]}
            for d in S["devices"] if d.get("zone_id") == zid]


@route("GET", "admin/work-plans/{pid}/lab-records/status")
def r_plan_lab_status(r, pid):
    p = seen_plan(pid, r.user)
    zid = next((device(d["device_id"]).get("zone_id") for d in p["devices"] if device(d["device_id"]) and device(d["device_id"]).get("zone_id")), None)
    return {"zone_id": zid, "zone_name": zid and zone(zid)["name"], "auto": zid is not None, "forms": zone_status(zid) if zid else {}}


def out_entry(rec, e):
    return {"id": e["id"], "record_id": rec["id"], "entry_date": e.get("entry_date"), "row_data": e.get("row_data") or {},
            "created_by_name": uname(e.get("created_by")), "created_at": e.get("created_at")}


@route("GET", "admin/lab-records/{rid}/entries")
def r_entries(r, rid):
    rec = record(rid)
    return [out_entry(rec, e) for e in rec["entries"]]


@route("POST", "admin/lab-records/{rid}/entries")
def r_entry_add(r, rid):
    rec = record(rid)
    must_unlocked(rec)
    if not rec_perm(rec, r.user)["can_author"]:
        lab_fail(403, "작성 권한이 없습니다", "NO_AUTHOR_PERMISSION")
    if not r.json.get("row_data"):
        lab_fail(400, "row_data 가 비었습니다", "EMPTY_ROW")
    e = {"id": new_id("le"), "entry_date": r.json.get("entry_date") or today(), "row_data": r.json["row_data"], "created_by": r.user["id"], "created_at": iso()}
    rec["entries"].append(e)
    rec["updated_at"] = iso()
    return created(out_entry(rec, e))


@route("DELETE", "admin/lab-records/{rid}/entries/{eid}")
def r_entry_delete(r, rid, eid):
    rec = record(rid)
    must_unlocked(rec)
    rec["entries"].remove(next((e for e in rec["entries"] if e["id"] == eid), None) or lab_fail(404, "항목을 찾을 수 없습니다", "NOT_FOUND"))
    return ok()


@route("GET", "admin/lab-records/{rid}")
def r_record(r, rid):
    return out_rec(record(rid))


@route("PATCH", "admin/lab-records/{rid}")
def r_record_patch(r, rid):
    rec = record(rid)
    must_unlocked(rec)
    if not rec_perm(rec, r.user)["can_author"]:
        lab_fail(403, "작성 권한이 없습니다", "NO_AUTHOR_PERMISSION")
    must_zone(rec_project(rec))
    rev = r.h.get("X-Draft-Revision")
    if rev is None or not rev.strip().lstrip("-").isdigit():
        lab_fail(400, "X-Draft-Revision 헤더가 필요합니다", "REVISION_REQUIRED")
    if int(rev) != rec["draft_revision"]:
        lab_fail(409, "다른 곳에서 먼저 수정했습니다", "REVISION_CONFLICT",
                 current={"draft_revision": rec["draft_revision"], "form_data": rec["form_data"], "last_edited_by_name": uname(rec.get("last_edited_by")),
                          "last_edited_at": rec.get("last_edited_at"), "last_edited_from": rec.get("last_edited_from")})
    if not isinstance(r.json.get("form_data"), dict):
        lab_fail(400, "form_data 가 필요합니다", "FORM_DATA_REQUIRED")
    rec["form_data"] = merge_patch(rec["form_data"], r.json["form_data"])
    edited(rec, r.user, r.h.get("X-Client-Source"))
    return {"draft_revision": rec["draft_revision"], "last_edited_at": rec["last_edited_at"], "last_edited_by_name": r.user["name"],
            "last_edited_from": rec["last_edited_from"], "duplicate": False}


@route("POST", "admin/lab-records/{rid}/submit")
def r_record_submit(r, rid):
    rec = record(rid)
    must_unlocked(rec)
    if not rec_perm(rec, r.user)["can_author"]:
        lab_fail(403, "작성 권한이 없습니다", "NO_AUTHOR_PERMISSION")
    must_zone(rec_project(rec))
    f = lab_form(rec["form_code"]) or {}
    if f.get("cardinality") == "ENTRIES" and not rec["entries"]:
        lab_fail(400, "항목이 하나 이상 있어야 제출할 수 있습니다", "EMPTY_RECORD")
    rec.update(status="SUBMITTED", submitted_by=r.user["id"], submitted_at=iso(), author_signature_key=r.json.get("signature_key"),
               rejected_reason=None, updated_at=iso())
    return out_rec(rec)


@route("POST", "admin/lab-records/{rid}/confirm")
def r_record_confirm(r, rid):
    rec = record(rid)
    if rec["status"] == "CONFIRMED":
        lab_fail(423, "확정되어 잠긴 기록입니다", "LOCKED")
    if not rec_perm(rec, r.user)["can_confirm"]:
        lab_fail(403, "확인 권한이 없습니다", "NO_CONFIRM_PERMISSION")
    if rec["status"] == "DRAFT":
        rec.update(submitted_by=rec.get("submitted_by") or r.user["id"], submitted_at=rec.get("submitted_at") or iso())
    rec.update(status="CONFIRMED", confirmed_by=r.user["id"], confirmed_at=iso(), locked_at=iso(), updated_at=iso())
    return out_rec(rec)


@route("POST", "admin/lab-records/{rid}/reject")
def r_record_reject(r, rid):
    rec = record(rid)
    if not rec_perm(rec, r.user)["can_confirm"]:
        lab_fail(403, "확인 권한이 없습니다", "NO_CONFIRM_PERMISSION")
    if rec["status"] != "SUBMITTED":
        lab_fail(423 if rec["status"] == "CONFIRMED" else 400, "제출된 기록만 반려할 수 있습니다", "NOT_SUBMITTED")
    if not (r.json.get("reason") or "").strip():
        lab_fail(400, "반려 사유가 필요합니다", "REASON_REQUIRED")
    rec.update(status="DRAFT", rejected_reason=r.json["reason"], rejected_at=iso(), updated_at=iso())   # back to its author, editable, with the reason
    return out_rec(rec)


@route("GET", "admin/lab-documents/{did}/pages")
def r_lab_doc_pages(r, did):
    d = find(L("documents"), did, "문서를 찾을 수 없습니다")
    return {"document_id": d["id"], "page_count": d["page_count"], "sha256": hashlib.sha256(d["id"].encode()).hexdigest(), "width_default": 1440}


@route("GET", "admin/lab-documents/{did}/pages/{n}")
def r_lab_doc_page(r, did, n):
    return page_png(find(L("documents"), did, "문서를 찾을 수 없습니다")["page_count"], n, r.q)


# ---------------------------------------------------------------- safety videos, notices, weather, echo

def video_prog(vid, u):
    return S["video_progress"].setdefault((vid, u["id"]), {"watched": 0, "pos": 0})


def required_sec(v):
    return int(math.ceil((v.get("duration_sec") or 0) * 0.9))


@route("GET", "admin/safety-videos")
def r_videos(r):
    ready, req, wt, cat = qbool(r.q, "ready_only"), qbool(r.q, "only_required"), r.q.get("work_type_code"), r.q.get("category")
    out = []
    for v in sorted(S["safety_videos"], key=lambda v: v["sort_order"]):
        if (ready and v["status"] != "READY") or (req and not v["required"]) or (cat and v["category"] != cat) \
                or (wt and v["work_type_codes"] and wt not in v["work_type_codes"]):
            continue
        pg = video_prog(v["id"], r.user)
        out.append({k: v.get(k) for k in ("id", "title", "description", "category", "form_code", "duration_sec", "size_bytes", "status",
                                          "error_message", "required", "work_type_codes", "sort_order")} | {
            "sha256": None, "visible_to_device": True, "thumb_url": f"{r.base}/files/thumb-{v['id']}.png", "my_watched_sec": pg["watched"],
            "my_last_pos_sec": pg["pos"], "my_completed": bool(v.get("duration_sec")) and pg["watched"] >= required_sec(v)})
    return out


@route("GET", "admin/safety-videos/{vid}/play-url")
def r_video_url(r, vid):
    v = find(S["safety_videos"], vid, "영상을 찾을 수 없습니다")
    if v["status"] != "READY":
        fail(409, "아직 재생할 수 없는 영상입니다", "VIDEO_NOT_READY")
    path = f"/files/video-{v['id']}.mp4"
    return {"video_id": v["id"], "title": v["title"], "url": r.base + path if qbool(r.q, "absolute") else path, "expires_in": 3600,
            "sha256": None, "size_bytes": v.get("size_bytes"), "duration_sec": v.get("duration_sec"), "auth": None}


@route("POST", "admin/safety-videos/{vid}/progress")
def r_video_progress(r, vid):
    v = find(S["safety_videos"], vid, "영상을 찾을 수 없습니다")
    need(r.json, "pos_sec", "watched_total_sec")
    dur = v.get("duration_sec") or 0
    pg = video_prog(vid, r.user)
    before = dict(pg)
    pg["watched"] = min(dur, max(pg["watched"], int(r.json["watched_total_sec"])))
    pg["pos"] = max(0, min(dur, int(r.json["pos_sec"])))
    return {"watched_sec": pg["watched"], "last_pos_sec": pg["pos"], "completed": dur > 0 and pg["watched"] >= required_sec(v),
            "duplicate": before == pg, "required_sec": required_sec(v)}


def out_notice(n):
    return {k: n.get(k) for k in ("id", "source", "category", "severity", "title", "summary", "source_url", "region", "hazard_tags",
                                  "published_at")} | {"created_at": n.get("created_at") or n.get("published_at")}


def notices():
    return sorted(S["safety_notices"], key=lambda n: n.get("published_at") or "", reverse=True)


@route("GET", "admin/safety-notices")
def r_notices(r):
    return page([out_notice(n) for n in notices()], r.q)


@route("GET", "admin/safety-notices/feed")
def r_notice_feed(r):
    return {"items": [out_notice(n) for n in notices()[:5]]}


def weather_at(t, label=None):
    w = S["weather"]
    temp = round(w["temp"] + 4 * math.sin((t.hour - 9) / 24 * 2 * math.pi), 1)
    rain = w["pty"] > 0
    reasons = (["폭염"] if temp >= 33 else []) + (["강풍"] if w["wsd"] >= 10 else []) + (["강수"] if rain else [])
    return {"grid_x": w["grid_x"], "grid_y": w["grid_y"], "temp": temp, "sky": w["sky"], "pty": w["pty"], "pop": w["pop"], "rn1": w["rn1"],
            "wsd": w["wsd"], "vec": w["vec"], "reh": w["reh"]}, reasons, label or w["location_label"]


def current_weather(label=None):
    t = now()
    base, reasons, label = weather_at(t, label)
    return base | {"location_label": label, "observed_at": iso(t.replace(minute=0, second=0, microsecond=0)), "target_time": iso(t),
                   "sky_label": {1: "맑음", 3: "구름많음", 4: "흐림"}.get(base["sky"], "알 수 없음"),
                   "risk_level": "HIGH" if len(reasons) > 1 or S["weather"]["wsd"] >= 14 else "MEDIUM" if reasons else "LOW", "risk_reasons": reasons}


def forecast(hours):
    t0 = now().replace(minute=0, second=0, microsecond=0)
    rows = []
    for h in range(1, max(1, min(hours, 72)) + 1):
        t = t0 + dt.timedelta(hours=h)
        rows.append(weather_at(t)[0] | {"forecast_issued_at": iso(t0), "target_time": iso(t), "api_source": "stand-in"})
    return rows


@route("GET", "device/weather/current")
def r_weather(r):
    return current_weather()


@route("GET", "device/weather/forecast")
def r_forecast(r):
    return forecast(qint(r.q, "hours", 6))


@route("GET", "admin/weather/work-plan/{pid}")
def r_plan_weather(r, pid):
    p = seen_plan(pid, r.user)
    return current_weather(p.get("work_address") or p.get("site_name"))


@route("GET", "admin/weather/work-plan/{pid}/forecast")
def r_plan_forecast(r, pid):
    seen_plan(pid, r.user)
    return forecast(qint(r.q, "hours", 6))


def out_echo(e, base):
    return {k: e.get(k) for k in ("record_id", "client_record_id", "status", "category", "danger", "transcript", "recorded_at")} | {
        "audio_url": f"{base}/files/{e['audio']}" if e.get("audio") else None}


@route("POST", "echo/records")
def r_echo_upload(r):
    f = r.form()
    try:
        meta = json.loads(f.get("meta") if isinstance(f.get("meta"), str) else f["meta"]["data"])
    except (KeyError, ValueError, TypeError):
        fail(422, "meta part must be JSON")
    need(meta, "client_record_id", "recorded_at")
    old = next((e for e in S["echo_records"] if e["client_record_id"] == meta["client_record_id"] and e["user_id"] == r.user["id"]), None)
    if old:
        return {"record_id": old["record_id"], "client_record_id": old["client_record_id"], "status": old["status"], "duplicate": True}
    audio = next((v for v in f.values() if isinstance(v, dict) and v["name"] != "meta"), None)
    text = (meta.get("device_transcript") or "") + " " + " ".join(meta.get("keywords") or [])
    danger = meta.get("category") == "DANGER" or any(w in text for w in S["echo_danger_words"])
    e = {"record_id": new_id("er"), "client_record_id": meta["client_record_id"], "user_id": r.user["id"], "status": "DONE",
         "category": "DANGER" if danger else (meta.get("category") or "NORMAL"), "danger": danger, "transcript": meta.get("device_transcript"),
         "recorded_at": meta["recorded_at"], "work_plan_id": meta.get("work_id"), "duration_ms": meta.get("duration_ms"),
         "audio": put_file("echo", audio["filename"], audio["ctype"], audio["data"]) if audio else None}
    S["echo_records"].append(e)
    if danger:
        new_event({"event_category": "VOICE", "event_type": "DANGER_SPEECH", "severity": "CRITICAL", "work_plan_id": meta.get("work_id"),
                   "user_id": r.user["id"], "message": "위험 발화 감지: " + (meta.get("device_transcript") or "")[:40]})
    return created({"record_id": e["record_id"], "client_record_id": e["client_record_id"], "status": e["status"], "duplicate": False})


@route("GET", "echo/records")
def r_echo_list(r):
    since = ptime(r.q.get("since"))
    items = [out_echo(e, r.base) for e in S["echo_records"] if e["user_id"] == r.user["id"] and (not since or ptime(e["recorded_at"]) > since)]
    return {"items": items, "total": len(items)}


# ---------------------------------------------------------------- presigned uploads, file downloads, stand-in controls

@route("PUT", "uploads/{key}", auth=False)
def r_upload(r, key):
    if not hmac.compare_digest(r.q.get("sig", ""), sign_key(key)):
        raise HttpError(403, {"detail": "bad or missing upload signature"})
    FILES[key] = (r.h.get("Content-Type") or "application/octet-stream", r.body)
    return Raw(b"", "text/plain", 200, {"ETag": '"' + hashlib.md5(r.body).hexdigest() + '"'})


@route("GET", "files/{key}", auth=False)
def r_file(r, key):
    if key in FILES:
        return Raw(FILES[key][1], FILES[key][0])
    m = re.match(r"^(frame|thumb|utt|vr|video)-(.+)\.(png|wav|mp4)$", key)
    if m and m[1] == "frame" and any(e["id"] == m[2] for e in S["events"]):
        return Raw(png(640, 360, (70, 80, 90), (120, 240)), "image/png")
    if m and m[1] == "thumb" and any(v["id"] == m[2] for v in S["safety_videos"]):
        return Raw(png(320, 180, (30, 90, 160)), "image/png")
    if m and m[1] == "utt":
        return Raw(wav(find(S["utterances"], m[2])["duration_ms"]), "audio/wav")
    if m and m[1] == "vr":
        return Raw(wav(find(S["voice_records"], m[2])["duration_ms"], 330), "audio/wav")
    if m and m[1] == "video" and any(v["id"] == m[2] for v in S["safety_videos"] + [e for e in S["events"] if e["has_video"]]):
        return clip_range(r)
    raise HttpError(404, {"detail": "file not found"})


# Every safety video and event clip is this one short H.264 clip (how it was made: README.md).
CLIP = open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "clip.mp4"), "rb").read()


def clip_range(r):
    """The clip, or the part a `Range: bytes=N-[M]` asks for (206; 416 past the end), as the player seeks."""
    m = re.match(r"bytes=(\d+)-(\d*)$", r.h.get("Range") or "")
    if not m:
        return Raw(CLIP, "video/mp4", 200, {"Accept-Ranges": "bytes"})
    a, b = int(m[1]), min(int(m[2] or len(CLIP) - 1), len(CLIP) - 1)
    if a > b:
        return Raw(b"", "video/mp4", 416, {"Content-Range": f"bytes */{len(CLIP)}"})
    return Raw(CLIP[a:b + 1], "video/mp4", 206, {"Accept-Ranges": "bytes", "Content-Range": f"bytes {a}-{b}/{len(CLIP)}"})


# The on-device speech model (WhisperModelStore): placeholder files, since the app's recognizer stand-in needs no real model.
STT_VERSION = "standin-whisper-tiny-1"
STT_SIZES = {"tiny-encoder.int8.onnx": 96 * 1024, "tiny-decoder.int8.onnx": 64 * 1024, "tiny-tokens.txt": 0, "gtcrn_simple.onnx": 16 * 1024}


def stt_file(name):
    if name.endswith(".txt"):
        return "".join(f"<|tok{i}|> {i}\n" for i in range(512)).encode()
    return (b"stand-in placeholder, not an ONNX model: " + name.encode() + b"\n" + hashlib.sha256(name.encode()).digest() * (STT_SIZES[name] // 32))[:STT_SIZES[name]]


@route("GET", "models/stt/{name}", auth=False)
def r_stt(r, name):
    if name == "manifest.json":
        return {"version": STT_VERSION, "files": [{"name": n, "size": len(stt_file(n))} for n in STT_SIZES]}
    if name not in STT_SIZES:
        raise HttpError(404, {"detail": "file not found"})
    data, m = stt_file(name), re.match(r"bytes=(\d+)-$", r.h.get("Range") or "")
    if m and int(m[1]) >= len(data):
        return Raw(b"", "application/octet-stream", 416, {"Content-Range": f"bytes */{len(data)}"})
    if m:   # the store resumes a partial download with Range: bytes=N-
        return Raw(data[int(m[1]):], "application/octet-stream", 206, {"Content-Range": f"bytes {m[1]}-{len(data) - 1}/{len(data)}"})
    return Raw(data, "application/octet-stream", 200, {"Accept-Ranges": "bytes"})


@route("POST", "_stub/events", auth=False)
def r_stub_event(r):
    return created(out_event(new_event(r.json)))


@route("POST", "_stub/feature-flags", auth=False)
def r_stub_flags(r):
    S["feature_flags"].update({k: bool(v) for k, v in r.json.items()})
    alert({"type": "FEATURE_FLAGS", **flags_body()})
    return flags_body()


@route("POST", "_stub/update-offer", auth=False)
def r_stub_offer(r):
    S["app_update"].update(r.json)
    publish_apk(r.json)
    alert({"type": "APP_UPDATE", "offer": offer_for(None, r.base)})
    return dict(S["app_update"])


@route("POST", "_stub/weather", auth=False)
def r_stub_weather(r):
    S["weather"].update({k: v for k, v in r.json.items() if k in S["weather"]})
    return current_weather()


@route("POST", "_stub/video-push", auth=False)
def r_stub_video_push(r):
    """A camera-push request (or `"action": "stop"`) to one user, as MqttForegroundService's VIDEO_PUSH branch reads it."""
    b, mgr = r.json, next((u for u in S["users"] if u["role"] == "SAFETY_MANAGER"), {})
    if not user(b.get("user_id")):
        fail(404, "user not found")
    p = {"type": "VIDEO_PUSH", "action": b.get("action", "start"), "requesterId": b.get("requesterId", mgr.get("id")),
         "requesterName": b.get("requesterName", mgr.get("name")), "reason": b.get("reason", "현장 확인"), "timestamp": int(time.time())}
    p.update({k: b[k] for k in ("resolution", "bitrate") if k in b})
    alert(p, b["user_id"])
    return p


# ---------------------------------------------------------------- work-plan alerts (the app's work-plan notification)

def tbm_step_fail(p, message):
    """A failed TBM step (a scenario's ALERT step, a plain TBM's PPE or checklist 부적합): TBM_STEP_FAIL to all."""
    alert({"type": "TBM_STEP_FAIL", "id": new_id("tf"), "work_plan_id": p["id"], "title": f"TBM 이상: {p['title']}", "message": message})


def requirements_changed(p):
    """A plan's TBM/PMIS requirements changed: the next requirements_rev, and WORK_REQUIREMENT to all as IxdaZaStore.handleAlert reads it."""
    p["requirements_rev"] += 1
    tbm, pmis = p.get("tbm_required", True), bool(p.get("pmis_required"))
    if not tbm or p["tbm_status"] == "NOT_REQUIRED":
        p["tbm_status"] = "NOT_STARTED" if tbm else "NOT_REQUIRED"
    what = f"TBM {'대상' if tbm else '미대상'}" + (f" · {p['tbm_note']}" if not tbm and p.get("tbm_note") else "") + f", PMIS {'대상' if pmis else '미대상'}"
    alert({"type": "WORK_REQUIREMENT", "id": new_id("wr"), "work_plan_id": p["id"], "title": f"작업 요건 변경: {p['title']}", "message": what,
           "tbm_required": tbm, "pmis_required": pmis, "tbm_note": p.get("tbm_note"), "pmis_note": p.get("pmis_note"),
           "requirements_rev": p["requirements_rev"]})


@route("POST", "_stub/work-requirement", auth=False)
def r_stub_work_requirement(r):
    """Changes a plan's requirements as only the backend does (no app screen does): {work_plan_id, tbm_required, pmis_required, tbm_note, pmis_note}."""
    p = find(S["work_plans"], r.json.get("work_plan_id"), "작업계획을 찾을 수 없습니다")
    p.update({k: r.json[k] for k in ("tbm_required", "pmis_required", "tbm_note", "pmis_note") if k in r.json})
    requirements_changed(p)
    return out_plan(p)


@route("POST", "_stub/reset", auth=False)
def r_stub_reset(r):
    load(OPT.seed)
    return ok()


@route("GET", "_stub/health", auth=False)
def r_stub_health(r):
    return {"ok": True, "routes": len(ROUTES), "ws_clients": len(WS_CLIENTS), "time": iso()}


# ---------------------------------------------------------------- HTTP plumbing

class Req:
    def __init__(self, handler, q, body):
        self.h, self.q, self.body, self.user, self._json, self._form = handler.headers, q, body, None, None, None
        self.base = "https://" + (self.h.get("Host") or OPT.public_host)

    @property
    def json(self):
        if self._json is None:
            try:
                v = json.loads(self.body) if self.body.strip() else {}
            except ValueError:
                fail(422, "request body must be JSON")
            self._json = v if isinstance(v, dict) else fail(422, "request body must be a JSON object")
        return self._json

    def form(self):
        """multipart/form-data parts: text parts as str, file parts as {name, filename, ctype, data}."""
        if self._form is None:
            ctype = self.h.get("Content-Type", "")
            if not ctype.startswith("multipart/"):
                fail(415, "multipart/form-data expected")
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\nMIME-Version: 1.0\r\n\r\n" + self.body)
            self._form = {}
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is None and part.get_content_type() in ("text/plain", "application/json"):
                    text = data.decode("utf-8", "replace")
                    if part.get_content_type() == "application/json":
                        try:   # Retrofit's Moshi converter sends a String part as a JSON string
                            v = json.loads(text)
                            text = v if isinstance(v, str) else text
                        except ValueError:
                            pass
                    self._form[name] = text
                else:
                    self._form[name] = {"name": name, "filename": part.get_filename() or name, "ctype": part.get_content_type(), "data": data}
        return self._form


def gate(key):
    for flag, prefixes in FEATURE_PATHS.items():
        if S["feature_flags"].get(flag) is False and key.startswith(prefixes):
            fail(403, "이 기능은 꺼져 있습니다", "FEATURE_DISABLED", feature=flag)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "SafetyAI-StandIn/1.0"

    def setup(self):
        self.request.settimeout(OPT.idle_timeout)
        self.request.do_handshake()
        super().setup()

    def log_message(self, fmt, *args):
        if not OPT.quiet:
            sys.stderr.write(f"{now():%H:%M:%S} {self.client_address[0]} {fmt % args}\n")

    def reply(self, status, body, ctype="application/json", headers=None):
        self.send_response(status)
        self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype in ("application/json", "text/plain") else ""))
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD" and status not in (204, 304):
            self.wfile.write(body)

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if n == 0:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(n)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def dispatch(self):
        u = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        if self.headers.get("Upgrade", "").lower() == "websocket":
            return self.websocket(u.path, q)
        key = (u.path[len("/api/v1/"):] if u.path.startswith("/api/v1/") else u.path.lstrip("/")).rstrip("/")
        method = "GET" if self.command == "HEAD" else self.command
        r = Req(self, q, self.read_body())
        try:
            hit, other = None, False
            for m, rx, fn, auth in ROUTES:
                mt = rx.match(key)
                if mt and m == method:
                    hit = (fn, auth, {k: unquote(v) for k, v in mt.groupdict().items()})
                    break
                other = other or bool(mt)
            if not hit:
                raise HttpError(405 if other else 404, {"detail": "Method Not Allowed" if other else "Not Found"})
            fn, auth, params = hit
            with LOCK:
                if auth:
                    tok = self.headers.get("Authorization", "")
                    r.user = read_token(tok[7:].strip(), "access") if tok.lower().startswith("bearer ") else None
                    if not r.user:
                        fail(401, "Could not validate credentials" if tok else "Not authenticated")
                    gate(key)
                op = self.headers.get("X-Client-Op-Id")
                opk = (r.user and r.user["id"], method, key, op) if op and method != "GET" else None
                if opk in OPS:
                    status, body = OPS[opk]
                    b = json.loads(body)
                    if isinstance(b, dict):
                        b["duplicate"] = True
                    res = Raw(json.dumps(b, ensure_ascii=False), "application/json", status)
                else:
                    res = fn(r, **params)
                    if not isinstance(res, Raw):
                        res = Raw(json.dumps(res, ensure_ascii=False), "application/json")
                    if opk and 200 <= res.status < 300 and res.ctype == "application/json":
                        OPS[opk] = (res.status, res.body)
            self.reply(res.status, res.body, res.ctype, res.headers)
        except HttpError as e:
            self.reply(e.status, json.dumps(e.body, ensure_ascii=False).encode(), "application/json",
                       dict(e.headers, **({"WWW-Authenticate": "Bearer"} if e.status == 401 else {})))
        except Exception as e:  # a fault of the stand-in itself
            traceback.print_exc()
            self.reply(500, json.dumps({"detail": f"stand-in error: {type(e).__name__}: {e}"}).encode())

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = do_HEAD = dispatch

    def websocket(self, path, q):
        """The event WebSocket: RFC 6455 upgrade by hand, then EventWebSocketMessage texts out."""
        if not re.match(r"^(/api/v1)?/ws/events(/[^/]+)?/?$", path):
            return self.reply(404, b'{"detail":"Not Found"}')
        auth = self.headers.get("Authorization", "")
        tok = auth[7:].strip() if auth.lower().startswith("bearer ") else q.get("token") or q.get("access_token")
        with LOCK:
            u = read_token(tok, "access") if tok else None
        key = self.headers.get("Sec-WebSocket-Key")
        if not u:
            return self.reply(401, b'{"detail":"Not authenticated"}', headers={"WWW-Authenticate": "Bearer"})
        if not key or self.headers.get("Sec-WebSocket-Version", "13") != "13":
            return self.reply(400, b'{"detail":"bad WebSocket handshake"}')
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest()).decode()
        self.send_response(101)
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept)
        self.end_headers()
        self.wfile.flush()
        self.close_connection = True
        out, sock, buf, parts = queue.Queue(), self.connection, b"", []
        WS_CLIENTS.add(out)
        sock.settimeout(0.25)
        try:
            sock.sendall(ws_frame(1, json.dumps({"type": "connected", "data": None}).encode()))
            while True:
                try:
                    while True:
                        sock.sendall(ws_frame(1, out.get_nowait().encode()))
                except queue.Empty:
                    pass
                try:
                    data = sock.recv(65536)
                except (TimeoutError, socket.timeout, ssl.SSLWantReadError):
                    continue
                if not data:
                    return
                buf += data
                while (f := ws_parse(buf)) is not None:
                    op, fin, payload, buf = f
                    if op == 8:
                        sock.sendall(ws_frame(8, payload[:2]))
                        return
                    if op == 9:
                        sock.sendall(ws_frame(10, payload))
                    elif op in (0, 1, 2):
                        parts.append(payload)
                        if fin:
                            text, parts = b"".join(parts).strip(), []
                            if text in (b"ping", b'"ping"') or b'"ping"' in text:
                                sock.sendall(ws_frame(1, b'{"type":"pong","data":null}'))
        except OSError:
            pass
        finally:
            WS_CLIENTS.discard(out)


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True

    def handle_error(self, request, client_address):
        e = sys.exc_info()[1]
        if isinstance(e, (ssl.SSLError, ConnectionError, TimeoutError, socket.timeout)):
            if not OPT.quiet:
                sys.stderr.write(f"{now():%H:%M:%S} {client_address[0]} connection: {type(e).__name__}: {e}\n")
        else:
            super().handle_error(request, client_address)


def event_generator():
    kinds = [("PPE", "HELMET_OFF", "CRITICAL", "안전모 미착용 감지"), ("PPE", "VEST_OFF", "HIGH", "안전조끼 미착용"),
             ("ZONE", "RESTRICTED_ENTRY", "MEDIUM", "위험구역 진입"), ("FIRE", "SMOKE_DETECTED", "LOW", "연기 의심")]
    n = 0
    while True:
        time.sleep(OPT.event_every)
        with LOCK:
            cams = [c for c in ready_paths().values() if c.get("ai_enabled")]
            if cams:
                c, k = cams[n % len(cams)], kinds[n % len(kinds)]
                p = next((p for p in S["work_plans"] if any(d["device_id"] == c["device_id"] for d in p["devices"])), {})
                new_event({"event_category": k[0], "event_type": k[1], "severity": k[2], "message": k[3], "camera_id": c["id"],
                           "work_plan_id": p.get("id"), "zone_id": (device(c["device_id"]) or {}).get("zone_id")})
        n += 1


def main():
    global OPT, CERT_FPR
    ap = argparse.ArgumentParser(description="Stand-in HTTPS backend for the SafetyAI app (REST, PTT, MediaMTX/WHEP, event WebSocket).")
    ap.add_argument("--port", type=int, default=8443)
    ap.add_argument("--bind", default="127.0.0.1", help="listen address (default loopback)")
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    ap.add_argument("--cert", default=os.path.join(HERE, "cert.pem"))
    ap.add_argument("--key", default=os.path.join(HERE, "key.pem"))
    ap.add_argument("--access-ttl", type=int, default=3600, help="access token lifetime, seconds")
    ap.add_argument("--refresh-ttl", type=int, default=14 * 86400, help="refresh token lifetime, seconds")
    ap.add_argument("--takeover-sec", type=int, default=60, help="TBM session owner idle time before another device may take over")
    ap.add_argument("--sip-host", default="127.0.0.1", help="host named in SIP credentials and RTSP URLs")
    ap.add_argument("--public-host", help="host[:port] for absolute URLs made outside a request (default bind:port)")
    ap.add_argument("--event-every", type=float, default=0, help="create an AI event every N seconds (0 = never)")
    ap.add_argument("--idle-timeout", type=float, default=120, help="keep-alive idle timeout, seconds")
    ap.add_argument("--mqtt", default="127.0.0.1:1883", help="MQTT broker host:port to publish to, or off")
    ap.add_argument("--quiet", action="store_true", help="no request log")
    ap.add_argument("--rtsp-port", type=int, default=8554, help="RTSP receiver for the camera push (stubs/server/rtsp.py), 0 = off")
    OPT = ap.parse_args()
    OPT.public_host = OPT.public_host or f"{OPT.bind}:{OPT.port}"
    host, _, port = OPT.mqtt.rpartition(":") if ":" in OPT.mqtt else (OPT.mqtt, "", "1883")
    OPT.mqtt_addr = None if OPT.mqtt == "off" else (host, int(port))
    load(OPT.seed)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(OPT.cert, OPT.key)
    pem = open(OPT.cert, encoding="ascii").read()
    der = ssl.PEM_cert_to_DER_cert(pem[pem.index("-----BEGIN CERTIFICATE-----"):])
    CERT_FPR = ":".join(f"{b:02X}" for b in hashlib.sha256(der).digest())
    httpd = Server((OPT.bind, OPT.port), Handler)
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    if OPT.rtsp_port:
        rtsp.start(OPT.bind, OPT.rtsp_port)
    if OPT.event_every > 0:
        threading.Thread(target=event_generator, daemon=True).start()
    if OPT.mqtt_addr:
        threading.Thread(target=mqtt_sender, daemon=True).start()
        threading.Thread(target=mqtt_listener, daemon=True).start()
    print(f"SafetyAI stand-in backend: https://{OPT.bind}:{OPT.port}  ({len(ROUTES)} routes, seed {OPT.seed}, MQTT {OPT.mqtt})", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
