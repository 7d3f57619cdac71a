package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.runtime.Composable

// The draft destination (lab_draft/{project_id}/{record_id}/{form}) under the names the app's
// navigation graph uses. Both screens call load(recordId, projectId) with their two ids.

/** The checklist draft (form CHECKLIST). */
@Composable
fun ChecklistDraftScreen(projectId: String, recordId: String, onBack: () -> Unit) =
    LabFormScreen(projectId = projectId, recordId = recordId, onBack = onBack)

/** The safety-report (meeting minutes) draft in 5 steps. */
@Composable
fun SafetyReportDraftScreen(projectId: String, recordId: String, onBack: () -> Unit) =
    SeldaRioScreen(projectId = projectId, recordId = recordId, onBack = onBack)
