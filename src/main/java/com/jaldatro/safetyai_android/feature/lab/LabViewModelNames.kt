package com.jaldatro.safetyai_android.feature.lab

// The lab view models go by other names in the Hilt component and in some screens.
typealias LabFormViewModel = LabViewModel
typealias LabListViewModel = LabViewModel2
typealias LabTabsViewModel = LabZoneViewModel
