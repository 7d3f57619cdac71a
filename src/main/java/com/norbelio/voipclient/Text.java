/*
 * Holds the app's user-facing Korean and English display strings as static constants, plus small
 * helpers that build messages from runtime values such as names, counts, timestamps and
 * call-rejection codes. Callers read the fields directly or call the helpers. No helper keeps
 * state between calls.
 */
package com.norbelio.voipclient;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Text {
	/**
	 * Most call and registration state labels are Korean, while a few remain English, so screens
	 * that show these labels may mix the two languages.
	 */
	public static final String voipstate_None = "인증 확인 중";
	public static final String voipstate_Initialization = "Is Initialization";
	public static final String voipstate_Unregistration = "인증 실패";
	public static final String voipstate_Registration = "인증 완료";
	public static final String voipstate_RegistrationFailed = "인증 불가";
	public static final String voipstate_Releasing = "Is Releasing";
	public static final String voipstate_Newcall = "New Call";
	public static final String voipstate_Connected = "연결 성공";
	public static final String voipstate_Disconnected = "연결 종료";
	public static final String voipstate_Inviting = "Inviting";
	public static final String voipstate_Offering = "Offering";
	public static final String voipstate_Proceeding = "연결 중";
	public static final String voipstate_LocalMute = "Mute By Local";
	public static final String voipstate_LocalUnmute = "Unmute By Local";
	public static final String voipstate_RemoteHold = "Hold By Remote";
	public static final String voipstate_RemoteUnmute = "Unmute By Remote";
	public static final String voipstate_RemoteUnhold = "Unhold By Remote";
	public static final String voipstate_ForwardActivateCompleted = "CFW Activate";
	public static final String voipstate_ForwardDeactivateCompleted = "CFW Deactivate";

	public static final String up_failure = "파일 업로드가 실패했습니다.";
	public static final String up_title = "파일 업로드 중";

	public static final String rep_plz_input = "제목과 내용은 반드시 기입해야합니다.";
	public static final String rep_attach_over = "파일 갯수 초과";
	public static final String rep_filesize_over = "파일 용량 초과";
	public static final String rep_back = "작성한 내용이 모두 지워집니다.";

	public static final String rep_picture = "사진 촬영";
	public static final String rep_gallery_picture = "사진 첨부";
	public static final String rep_video = "동영상 촬영";
	public static final String rep_gallery_video = "동영상 첨부";
	public static final String rep_attach_zero = "첨부파일 없음";
	public static final String rep_remove = "첨부파일 지우기";

	public static final String rep_not_found_location = "GPS 정보를 수신하지 못했습니다. 그래도 전송하시겠습니까?";

	public static final String down_downloading = "다운로드 중";
	public static final String down_failure = "다운로드 실패";
	public static final String down_failure_message = "네트워크 또는 서버에 문제가 있을 수 있습니다. 잠시 후 다시 시도해주세요.";
	public static final String down_complete = "다운로드 완료";
	public static final String down_now = "보기";
	public static final String down_next_time = "나중에";
	public static final String down_want_view = "\n\n바로 보시겠습니까?";

	/**
	 * Unlike most fields here, this group has no final modifier, so any code may reassign these
	 * labels at runtime, and every later reader sees the new value.
	 */
	public static String voice_save_file = "녹음된 파일을 저장하는 중입니다.";
	public static String voice_download_failed = "파일 내려받기 실패";
	public static String voice_expired = "저장 기간이 만료된 메세지입니다.";

	public static String message_delete_title = "메세지 삭제";
	public static String message_delete_message = "정말 메세지를 삭제할까요?";

	public static final String loc_loading = "GPS 정보 수신 중";
	public static final String loc_not_found = "확인 안됨";
	public static final String loc_my_location = "내 위치";

	public static final String call_failure = "인증 실패, 어플을 종료한 뒤 다시 시도해주시기 바랍니다.";
	public static final String call_connecting_failed = "연결 실패";
	public static final String call_no_registered = "미인증 상태이거나 인증에 실패했습니다. 연결할 수 없습니다.";
	public static final String normal_call_running = "통화 중에는 사용할 수 없습니다.";

	/**
	 * Also non-final, so these two labels can be replaced at runtime in the same way.
	 */
	public static String autofocus_success = "수동 초점 모드";
	public static String autofocus_failure = "너무 근접해있어 초점을 잡을 수 없습니다.";

	public static final String noti_want_close = "종료하시겠습니까?";
	public static final String noti_blank = "빈 칸없이 입력하세요.";
	public static final String noti_pass = "비밀번호는 문자와 숫자를 섞어서 9자리 이상 입니다.";
	public static final String noti_cancel = "취소되었습니다.";
	public static final String noti_waiting = "정보 받아오는 중";
	public static final String noti_kick = "관리자에 의해 영상 전송을 종료합니다.";
	public static final String noti_download_fail = "파일 다운로드에 실패했습니다.";
	public static final String noti_network_exception = "네트워크 연결에 문제가 있습니다. 네트워크 상태를 확인한 뒤 다시 접속하시기 바랍니다.";
	public static final String noti_server_disconnection = "서버에 연결할 수 없습니다.";
	public static final String noti_no_wifi = "해당 어플 접속은 3G/4G(LTE) 접속 상태에서만 가능합니다. WIFI 연결을 해제하신 후 다시 실행시켜 주시기 바랍니다.";
	public static final String noti_arrive_message = "새로운 메세지가 도착했습니다.";
	public static final String noti_arrive_voice = "음성 메세지";
	public static final String noti_monitoring_forcequit = "영상 전송을 종료합니다.";

	public static final String login_plz_input = "아이디와 비밀번호를 입력하세요.";

	public static final String contacts_disable = "영상 통화 중에는 해당 기능의 사용이 제한됩니다.";
	public static final String contacts_empty_keyword = "검색어를 입력하세요.";
	public static final String contacts_empty_selected = "선택된 사용자가 없습니다.";
	public static final String contacts_div_top = "가장 상위 부서입니다.";

	public static final String gcm_google_account_missing = "Google 계정이 등록되지 않았습니다. 메세지 서비스를 이용할 수 없습니다.";

	public static final String button_save = "저장";
	public static final String button_cancel = "취소";
	public static final String button_confirm = "확인";

	public static final String state_connecting = "CONNECTING";
	public static final String state_online = "ONLINE";
	public static final String state_offline = "OFFLINE";

	public static final String rots_portrait = "세로 모드";
	public static final String rots_landscape = "가로 모드 A";
	public static final String rots_reverse_land = "가로 모드 B";
	public static final String rots_frontcamera = "전면 카메라";
	public static final String rots_backcamera = "후면 카메라";

	public static final String rots_want_close = "카메라 설정이 완료되었습니다. 적용하시겠습니까?";
	public static final String rots_want_close_title = "설정 완료";
	public static final String rots_want_cancel_title = "설정 취소";
	public static final String rots_want_cancel = "현재까지 설정은 저장되지 않습니다. 취소하시겠습니까?";
	public static final String rots_cancel = "모두 취소되었습니다.";
	public static final String rots_complete = "적용되었습니다.";

	public static final String system_not_fount_logininfo =
			"로그인 기록이 없는 디바이스는 콜 서비스를 이용할 수 없습니다.";
	public static final String system_load_fail_deviceinfo =
			"디바이스 정보를 가져오는데 실패했습니다.";
	public static final String system_media_volume_low =
			"볼륨이 낮습니다. 볼륨을 조정할까요?";


	public static final String attendee_state_sending = "시도 중";
	public static final String attendee_state_send_success = "전달 성공";
	public static final String attendee_state_accept = "수락";
	public static final String attendee_state_reject = "거절";
	public static final String attendee_state_already_calling = "이미 통화 중";

	public static final String alert_current_search(String keyword) {
		return "검색 : " + keyword;
	}

	/**
	 * Reads senders[0] unconditionally, so the array must hold at least one element, or an
	 * ArrayIndexOutOfBoundsException is thrown. The count shown is the total including the first
	 * sender: {"A","B","C"} gives "A외 총 3명 에게". There is no space before 외, unlike in
	 * message_getCount.
	 */
	public static final String alert_message_senders(String[] senders) {
		if (senders.length > 1) {
			return senders[0] + "외 총 " + senders.length + "명 에게";
		} else {
			return senders[0] + " 에게";
		}
	}

	public static final String alert_selected_count(int count) {
		return count + "명 선택됨";
	}

	/**
	 * The null check must come before equals, or a null error would throw. Only the exact,
	 * case-sensitive code "InvalidRegistration" gets the not-retryable text; null and every other
	 * code fall through to the same generic failure text.
	 */
	public static final String attendee_send_failure(String error) {
		if (error == null) {
			return "요청 실패";
		}
		if (error.equals("InvalidRegistration")) {
			return "재시도 불가 (유효하지 않은 키)";
		}
		return "요청 실패";
	}

	/**
	 * String.format uses the default locale, so the digits come out in that locale's style.
	 */
	public static final String button_increase_volume(int value) {
		return String.format("볼륨 %d로 조정", value);
	}

	/**
	 * These call helpers only concatenate, so a null argument appears as the text "null" rather
	 * than throwing.
	 */
	public static final String call_invitationCall(String name) {
		return "'" + name + "' 님에게 통화 요청받음";
	}

	public static final String call_invitationConf(String name) {
		return "'" + name + "' 님에게 회의 초대 받음";
	}

	public static final String call_sendMessage(String message) {
		return "메세지 보냄 : " + message;
	}

	public static final String call_receiveMessage(String message) {
		return "메세지 받음 : " + message;
	}

	public static final String call_update_state(String state) {
		return "상태변경 ->" + state;
	}

	public static final String rep_cant_attach(String deviceName) {
		return "해당 기능은 현재 기기("+deviceName+")에서 사용이 제한됩니다.";
	}

	/**
	 * A count of 1 yields an empty string, leaving the caller with no suffix to show. Otherwise
	 * the count excludes the named person: start "A" with count 4 gives "A 외 3명". Counts of 0 or
	 * below also take this branch, so 0 gives "A 외 -1명".
	 */
	public static String message_getCount(String start, int count) {
		if (count == 1) {
			return "";
		} else {
			return start + " 외 " + (count - 1) + "명";
		}
	}

	/**
	 * Both Calendar instances use the default time zone and locale, so "today" is judged in
	 * device-local time. A timestamp from the current day shows only the time, such as "9시 05분
	 * 07초", while any other day adds the month and day, such as "3월 02일 9시 05분 07초". H is the
	 * 24-hour hour without padding, while minutes, seconds and day are zero-padded to two digits.
	 */
	public static String timeToString(long time) {
		Calendar timeTime = Calendar.getInstance();
		timeTime.setTimeInMillis(time);
		Calendar todayTime = Calendar.getInstance();

		// The year must match as well, because the same day-of-year occurs in every year, and a
		// timestamp from exactly one year earlier would otherwise show as today's.
		if ((todayTime.get(Calendar.DAY_OF_YEAR) == timeTime.get(Calendar.DAY_OF_YEAR))
				&& (todayTime.get(Calendar.YEAR) == timeTime.get(Calendar.YEAR)))
			return new SimpleDateFormat("H'시' mm'분' ss'초'").format(new Date(time));
		else
			return new SimpleDateFormat("M'월' dd'일' H'시' mm'분' ss'초'").format(new Date(time));
	}

	/**
	 * Only type 1 is treated as an incoming message and gets the "From." prefix. Every other
	 * value, including 0 and negatives, gets "To.".
	 */
	public static String message_getName(int type, String name) {
		if (type != 1) {
			return "To. " + name;
		} else {

			return "From. " + name;
		}
	}

	/**
	 * Any code other than the two handled here falls to a generic message that embeds the numeric
	 * code, so users can report it.
	 */
	public static String deny_call(int code) {
		// SIP status codes: 486 Busy Here, 480 Temporarily Unavailable
		if (486 == code) {
			return "상대방이 통화 중입니다. 다음에 다시 시도하세요.";
		} else if (480 == code) {
			return "상대방 정보를 알수 없어 요청을 시도하지 못했습니다.";
		} else {
			return String.format("알 수 없는 오류입니다. 에러코드(%d). 관리자에게 문의하세요.", code);
		}
	}
}
