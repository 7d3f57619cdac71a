package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse

// States of a project's record list (LabProjectViewModel.recordsState); MessageError is the failure.
object RecordsLoading : LabProjectCallbacks

data class RecordsReady(val records: List<LabRecordResponse>) : LabProjectCallbacks

/** The list could not be fetched because there is no connection. */
object RecordsUnavailable : LabProjectCallbacks

/** No open item and no error. */
object LabProjectIdle : ProjectItemMarker

// The dialog of "create a new draft": asking for the record date, sending, queued offline, failed.
object CreateConfirm : ProjectFormCallbacks

object CreateInProgress : ProjectFormCallbacks

object CreateNotice : ProjectFormCallbacks

data class CreateFailed(val message: String) : ProjectFormCallbacks
