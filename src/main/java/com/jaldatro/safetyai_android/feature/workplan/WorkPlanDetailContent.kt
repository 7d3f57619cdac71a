/*
 * Draws a work plan document screen as a callable composable object. When a document detail is
 * present, it shows a status header and then either the extracted form or a fallback message. When
 * there is no detail, it shows the list-loading state. The form reads workTypesState and
 * formDataState during composition, so it recomposes when they change, and its edits go to
 * viewModel.setValue and toggleWorkType. The list path switches on loadState to show a spinner, a
 * retry prompt that calls viewModel.load, a blank area, an empty message, or a lazy list whose
 * clicks go to viewModel.openDocument.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import app.ui.common.showProgressIndicator as showLoading
import app.ui.common.showTitleWithOptionalAction
import app.ui.common.showTitleWithSubtitle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import uistate.LabUiState.Error as ErrorState
import uistate.LabUiState.Success as GroupDetailSuccess
import uistate.LabUiState.Empty as LabUiEmpty
import uistate.LabUiState.Loading as LabUiLoading
import uistate.LabUiState.NetworkError as LabUiNetworkError
import uistate.LabUiState
import app.theme.ThemeTokens

/**
 * document is a plain value fixed at construction, so switching between the detail and list views
 * needs a new instance. The State parameters are read during composition and update on their own,
 * and loadState matters only while document is null.
 */
class WorkPlanDetailContent(
    private val document: WorkPlanDocumentDetail?,
    private val viewModel: WorkPlanDocumentViewModel,
    private val documentId: String,
    private val context: Context,
    private val workTypesState: State<Set<String>>,
    private val formDataState: State<Map<String, Any?>>,
    private val loadState: State<LabUiState<List<*>>>,
    private val listState: MutableState<String?>
) {
    @Composable
    operator fun invoke(inner: PaddingValues) {
        // Only the top of the inner padding is applied here, and the other sides come from the
        // padding set inside each branch.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = inner.calculateTopPadding())
        ) {
            val doc = document
            if (doc != null) {
                // The whole form sits in one scrolling Column, so every field is composed at once
                // rather than lazily.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                ) {
                    // The retry action opens this document's original file through the view model,
                    // using the context given at construction.
                    AlertIconContent(
                        extractStatus = doc.extractStatus,
                        source = doc.source,
                        retry = { viewModel.openOriginalFile(doc, context) }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    val schema = doc.extractedSchema
                    if (schema != null) {
                        // A null prefill becomes an empty map, and no handlers are supplied for
                        // removing rows or groups.
                        DispatchIconContent(
                            schema = schema,
                            selectedWorkTypes = workTypesState.value,
                            formData = formDataState.value,
                            prefill = doc.prefill ?: emptyMap(),
                            onValueChange = viewModel::setValue,
                            onToggle = viewModel::toggleWorkType,
                            onRemoveRow = null,
                            onRemoveGroup = null
                        )
                    } else {
                        Text(
                            "\uC774 \uBB38\uC11C\uC5D0\uB294 \uAD6C\uC870\uD654\uB41C \uC11C\uC2DD\uC774 \uC5C6\uC2B5\uB2C8\uB2E4. \uC6D0\uBB38 PDF \uB85C \uD655\uC778\uD558\uC138\uC694.",
                            color = theme.AppColors.textSecondary,
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            } else {
                // This is reached only while no document detail exists. The two error branches
                // retry by calling viewModel.load with the same documentId, while Empty draws
                // nothing.
                when (val value = loadState.value) {
                    is LabUiLoading -> showLoading()
                    is LabUiEmpty -> { }
                    is LabUiNetworkError -> showTitleWithOptionalAction(
                        title = "\uB124\uD2B8\uC6CC\uD06C \uC5F0\uACB0 \uC5C6\uC74C",
                        action = { viewModel.load(documentId) }
                    )
                    is ErrorState -> showTitleWithOptionalAction(
                        title = "\uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4",
                        subtitle = value.message,
                        action = { viewModel.load(documentId) }
                    )
                    is GroupDetailSuccess -> {
                        // A Success holding an empty list shows an empty-state message instead of
                        // an empty LazyColumn. The list is typed List<*>, so element types are not
                        // checked here.
                        if (value.data.isEmpty()) {
                            showTitleWithSubtitle(
                                icon = Icons.Filled.Description,
                                title = "\uB4F1\uB85D\uB41C \uC791\uC5C5\uACC4\uD68D\uC11C\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4",
                                subtitle = "\uC791\uC5C5 \uB4F1\uB85D \uC2DC 3\uB2E8\uACC4\uC5D0\uC11C \uB4F1\uB85D\uD558\uAC70\uB098, \uC6F9\uC5D0\uC11C \uC62C\uB9B4 \uC218 \uC788\uC2B5\uB2C8\uB2E4"
                            )
                        } else {
                            LazyColumn(
                                contentPadding = PaddingValues(16.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // listState is passed as the MutableState itself rather than its
                                // value, so documentItem can both read and change the selected
                                // document id.
                                documentItem(value = value, onClick = viewModel::openDocument, selectedDocId = listState)
                            }
                        }
                    }
                }
            }
        }
    }
}
