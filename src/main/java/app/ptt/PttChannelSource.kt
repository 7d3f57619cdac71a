package app.ptt

import android.util.Log
import app.network.ApiSuccess
import net.zenbevio.ApiHelper.safeApiCall
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse

/**
 * PTT 그룹 목록 조회. pttApi.getPttGroups(), 실패 시 groups/admin 으로 보급.
 */
class PttChannelSource(private val pttApi: PttApi) {

    /**
     * PTT 그룹 목록. getPttGroups() 실패 시 groups/admin 으로 보급.
     *
     * **각 채널의 SIP 방 번호(sipGroupId)를 붙여서 돌려준다.**
     * my-channels 에는 있는데 목록에 없는 채널은 my-channels 로 채운다.
     */
    suspend fun fetchVisibleGroups(
        useWhitelist: Boolean,
    ): List<PttGroupResponse>? {
        // 내가 볼 수 있는 채널 — 방 번호가 있는 것만
        val visible = when (val r = safeApiCall { pttApi.myChannels() }) {
            is ApiSuccess -> r.data.filter { !it.sipGroupId.isNullOrBlank() }
            else -> {
                // A null here changes two later steps: the list is fetched and filtered as ACTIVE,
                // and nothing is filled from my-channels.
                Log.w("PttChannelSource", "my-channels 실패 — status=ACTIVE 로 뒤로 간다")
                null
            }
        }

        val visibleIds = visible?.map { it.channelId }?.toSet()
        val fallbackSipByChannel = visible?.associate { it.channelId to it.sipGroupId } ?: emptyMap()

        // Only an exception from getPttGroups triggers the admin fallback. If that also fails,
        // null is returned instead of an empty list.
        val remote = try {
            // visible 을 얻었으면 전체 목록을 받아서 여기서 거르고, 못 얻었을 때만 ACTIVE 로 묻는다
            pttApi.getPttGroups(if (visibleIds != null) "" else "ACTIVE").data
        } catch (e: Exception) {
            Log.w("PttChannelSource", "PTT API 실패(${e.javaClass.simpleName}) → admin 으로: ${e.message}")
            when (val r = safeApiCall { pttApi.getGroups() }) {
                is ApiSuccess -> r.data
                else -> return null
            }
        }

        val shown = if (visibleIds != null) {
            remote.filter { it.channelId in visibleIds }
        } else {
            remote.filter { it.status == "ACTIVE" }
        }

        // 목록에 없는 내 채널은 my-channels 로 채운다
        val channelIdsInRemote = shown.map { it.channelId }.toSet()
        // Entries only appear here when my-channels succeeded.
        val missing = (visible ?: emptyList()).filter { it.channelId !in channelIdsInRemote }
        val filled = missing.map {
            PttGroupResponse(name = it.title ?: "무전", channelId = it.channelId, status = "ACTIVE", sipGroupId = it.sipGroupId)
        }
        if (filled.isNotEmpty()) {
            Log.i("PttChannelSource", "목록에 없는 채널 ${filled.size}개를 my-channels 로 채운다: " +
                filled.joinToString { it.name })
        }

        // Filled entries come first in the result, ahead of the server list.
        val loginGroups = filled + shown.map { g ->
            // 서버가 번호를 주지 않으면 my-channels 의 번호를 붙인다
            if (g.sipGroupId.isNullOrBlank()) g.copy(sipGroupId = fallbackSipByChannel[g.channelId]) else g
        }

        // Broadcast groups are kept only when useWhitelist is true.
        return if (useWhitelist) loginGroups else loginGroups.filter { !it.isBroadcast }
    }
}
