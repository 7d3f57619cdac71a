package com.jaldatro.safetyai_android.feature.lab.project

// The project view models go by other names in the screens and in the Hilt component.
typealias LabProjectHubViewModel = LabProjectViewModel2
typealias LabProjectDetailViewModel = LabProjectViewModel2
typealias LabRecordListViewModel = LabProjectViewModel
typealias LabCreateViewModel = LabProjectViewModel
typealias ApprovalBoxViewModel = LabApprovalViewModel
