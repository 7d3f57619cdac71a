/*
 * Carries out three separate jobs for TbmScenarioViewModel: pushing PTT groups into the
 * PttManager, starting a briefing scenario, and opening a UDP session for a client. The scenario
 * path sets a busy flag in the view model's state flow before its network calls and replaces it
 * with the outcome afterwards. The UDP path reports each stage through NetworkHelper.runCallback
 * action objects and returns at the first stage that fails.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import address.HostAddress
import addressutil.parse
import android.util.Log
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.StartBriefingRequest
import com.jaldatro.safetyai_android.data.remote.dto.StartCallRequest
import com.jaldatro.safetyai_android.feature.update.TaggedUpdateAction
import app.database2.NetworkHelper
import app.network.ApiSuccess
import app.ptt.PttManager
import transport.UdpSession
import udp.ClientAction
import udp.UdpClient
import java.net.URISyntaxException

/** 시나리오 실행, PTT 그룹 동기화, UDP 연결 작업. */
internal class ScenarioRunner(
    private val viewModel: TbmScenarioViewModel,
    private val pttManager: PttManager,
) {
    /** 그룹마다 PTT에 묶은 뒤 적용하고 상태를 새로 읽는다. */
    suspend fun syncGroups(groups: List<PttGroupResponse>) {
        // All groups are bound before a single apply, and the state is refreshed only after that
        // apply.
        groups.forEach { pttManager.bindGroup(it) }
        pttManager.applyGroups()
        pttManager.refreshState()
    }

    /** 브리핑과 콜을 요청하고, 현재 단계를 음성 답으로 제출한다. 브리핑 요청 성공 여부는 callOk에 남는다. */
    suspend fun runScenario(sessionId: String, channel: String, targetWorkerId: String) {
        viewModel._state.value = viewModel._state.value.copy(noticeBusy = true)
        // Only the briefing request's outcome is kept, reduced to a boolean.
        val voiceOk = ApiHelper.safeApiCall {
            viewModel.tbmApi.startBriefing(
                StartBriefingRequest(
                    sessionId = sessionId,
                    channel = channel,
                    targetWorkerId = targetWorkerId,
                ),
            )
        } is ApiSuccess

        // The call result is ignored, so the scenario continues whether or not the call starts.
        ApiHelper.safeApiCall { viewModel.tbmApi.startCall(StartCallRequest(sessionId = sessionId)) }

        // If there is no current step, no answer is submitted.
        viewModel._state.value.step()?.let { viewModel.submitAnswer(it, voice = true) }

        // This re-reads the state rather than reusing an earlier copy, so anything submitAnswer
        // changed is kept and only these three fields are replaced.
        viewModel._state.value = viewModel._state.value.copy(
            noticeBusy = false,
            briefingStarted = true,
            callOk = voiceOk,
        )
    }

    /** 주소를 풀어 UDP 세션을 열고, 단계마다 클라이언트 콜백으로 알린다. */
    suspend fun cameraUdp(client: UdpClient, ip: String) {
        NetworkHelper.runCallback(TaggedUpdateAction(22, client, ip))
        // A URISyntaxException clears the connecting flag and ends the attempt after callback code
        // 1.
        val address = try {
            NetworkHelper.parseAddress(ip, client.defaultPort)
        } catch (e: URISyntaxException) {
            client.connecting = false
            NetworkHelper.runCallback(ClientAction(client, 1))
            return
        }
        val host = address.host
        // A missing port reports code 2 and returns, but the connecting flag is left as it was.
        val port = address.port as Int?
        if (port == null) {
            NetworkHelper.runCallback(ClientAction(client, 2))
            return
        }
        // Any exception in this block becomes error; a clean run returns early. The session is
        // stored on the client before connecting, and the receiver is only given it and started
        // once connect succeeds.
        val error = runCatching {
            val session = UdpSession(client.selector, host, HostAddress.parse(host), port, client.options)
            client.session = session
            session.socket.connect()
            client.receiver.session = client.session
            client.receiver.start()
            NetworkHelper.runCallback(ClientAction(client, 3))
        }.exceptionOrNull() ?: return
        // A failure is both logged and passed to the callback along with the exception.
        Log.e("UdpClient", "connection error", error)
        NetworkHelper.runCallback(TaggedUpdateAction(23, client, error))
    }
}
