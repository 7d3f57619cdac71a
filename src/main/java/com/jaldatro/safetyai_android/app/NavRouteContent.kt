/*
 * Maps an integer route id to the composable screen shown for one navigation destination, and
 * wires that screen's callbacks to the shared NavController. Each instance holds one route id and
 * the controller. When it is invoked, it reads named arguments from the back stack entry and
 * passes them to the chosen screen. Callbacks either pop the back stack or navigate to route
 * strings built from those arguments. Route 0 starts the MQTT service on login and route 12's
 * logout stops it, so the service's lifetime follows the session.
 */
package com.jaldatro.safetyai_android.app

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import service.MqttServiceController
import com.jaldatro.safetyai_android.feature.approval.ApprovalScreen
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.auth.LoginRoute
import com.jaldatro.safetyai_android.feature.cctv.CctvScreens as CameraListScreen
import com.jaldatro.safetyai_android.feature.cctv.CctvMonitorScreen as CctvPlanScreen
import com.jaldatro.safetyai_android.feature.echo.EchoScreen
import com.jaldatro.safetyai_android.feature.edu.EduApprovalScreen
import com.jaldatro.safetyai_android.feature.edu.EducationScreen
import com.jaldatro.safetyai_android.feature.event.EventDetailRoute
import com.jaldatro.safetyai_android.feature.event.EventScreen
import com.jaldatro.safetyai_android.feature.lab.LabInfoScreen
import com.jaldatro.safetyai_android.feature.lab.LabListScreen
import com.jaldatro.safetyai_android.feature.lab.LabScreen
import com.jaldatro.safetyai_android.feature.lab.draft.ChecklistDraftScreen
import com.jaldatro.safetyai_android.feature.lab.draft.SafetyReportDraftScreen
import com.jaldatro.safetyai_android.feature.lab.project.CreateProjectScreen
import com.jaldatro.safetyai_android.feature.lab.project.DocsScreen
import com.jaldatro.safetyai_android.feature.lab.project.LabDetailRouteScreen
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectListScreen
import com.jaldatro.safetyai_android.feature.lab.project.MembersScreen
import com.jaldatro.safetyai_android.feature.lab.project.RecordsScreen
import com.jaldatro.safetyai_android.feature.lab.project.WorkSpaceScreen
import com.jaldatro.safetyai_android.feature.main.MainScreen
import com.jaldatro.safetyai_android.feature.news.NewsScreen
import com.jaldatro.safetyai_android.feature.ptt.PttRoute as PttScreen
import com.jaldatro.safetyai_android.feature.tbm.TbmSessionScreen as TbmDialogScreen
import com.jaldatro.safetyai_android.feature.tbm.WorkPlanListScreen as TbmScreen
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioScreen as ScenarioScreen
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentScreen
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailScreen
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScreen
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusScreen

/** Content of one navigation destination; [routeId] selects the screen shown. */
class NavRouteContent(
    private val routeId: Int,
    private val navigator: NavController,
) {

    /**
     * Declared as an operator so an instance can be called like a function; it must run inside
     * composition because some branches read LocalContext and hiltViewModel. Each argument lookup
     * falls back to an empty string when the argument is missing, so screens receive "" rather
     * than null unless noted.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Ids 0 through 28 have explicit branches; any other value, including a negative one,
        // reaches the else branch.
        when (routeId) {
            0 -> {
                // LocalContext is a composable read and cannot be made inside the MQTT-start callback,
                // so it is captured here while still in composition.
                val context = LocalContext.current
                LoginRoute(
                    NavigationRouteHandler(navigator, 5),
                    { companyId, userId -> MqttServiceController.start(context, companyId, userId) },
                )
            }

            // Routes 1, 2, 3, 16 and 17 show screens whose only callback pops the back stack.
            1 -> EchoScreen({ navigator.popBackStack() })

            2 -> ApprovalScreen({ navigator.popBackStack() })

            3 -> NewsScreen({ navigator.popBackStack() })

            // Route strings produced by the screen are passed to navigate unchanged.
            4 -> LabListScreen(
                { navigator.popBackStack() },
                { route -> navigator.navigate(route) },
            )

            // The callback's second parameter is ignored; only the route is navigated to.
            5 -> CreateProjectScreen(
                { navigator.popBackStack() },
                { route, _ -> navigator.navigate(route) },
            )

            6 -> LabProjectListScreen(
                { navigator.popBackStack() },
                { route -> navigator.navigate(route) },
            )

            7 -> {
                // If project_id is absent, the routes built below become paths such as
                // "lab_project_info/" with an empty segment.
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                // The callbacks go in this order: back, info, records, members, docs. For project
                // P1 and form CHECKLIST, the records callback opens
                // "lab_project_records/P1/CHECKLIST".
                LabDetailRouteScreen(
                    projectId,
                    { navigator.popBackStack() },
                    { navigator.navigate("lab_project_info/$projectId") },
                    { form -> navigator.navigate("lab_project_records/$projectId/$form") },
                    { navigator.navigate("lab_project_members/$projectId") },
                    { navigator.navigate("lab_project_docs/$projectId") },
                )
            }

            // Routes 8, 9 and 10 read the same project_id argument and offer only a back callback.
            8 -> {
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                RecordsScreen(projectId, { navigator.popBackStack() })
            }

            9 -> {
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                MembersScreen(projectId, { navigator.popBackStack() })
            }

            10 -> {
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                DocsScreen(projectId, { navigator.popBackStack() })
            }

            11 -> {
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                // The form is forwarded into the draft route so that route 13 can choose a draft
                // screen from it.
                val form = backStackEntry.arguments?.getString("form") ?: ""
                // For project P1 and form CHECKLIST, opening record R7 builds
                // "lab_draft/P1/R7/CHECKLIST".
                WorkSpaceScreen(
                    projectId,
                    form,
                    { navigator.popBackStack() },
                    { recordId -> navigator.navigate("lab_draft/$projectId/$recordId/$form") },
                )
            }

            12 -> {
                val context = LocalContext.current
                // Obtained here during composition because the logout lambda that uses it runs
                // outside composition.
                val authViewModel: AuthViewModel = hiltViewModel()
                // The first two callbacks place the ids differently: channel C and plan W give
                // "ptt_channel/C?work_plan_id=W" but "work_status/W?channel_id=C".
                MainScreen(
                    { channelId, workPlanId -> navigator.navigate("ptt_channel/$channelId?work_plan_id=$workPlanId") },
                    { channelId, workPlanId -> navigator.navigate("work_status/$workPlanId?channel_id=$channelId") },
                    { navigator.navigate("lab_list") },
                    {
                        // Steps run in order: clear auth state, stop the MQTT service, then go to
                        // login. popUpTo("home") with inclusive removes home and every entry above
                        // it, so Back cannot return to the main screen.
                        authViewModel.logout()
                        MqttServiceController.stop(context)
                        navigator.navigate("login") {
                            popUpTo("home") { inclusive = true }
                        }
                    },
                    { navigator.navigate("lab_project_list") },
                    { navigator.navigate("approval") },
                )
            }

            13 -> {
                val projectId = backStackEntry.arguments?.getString("project_id") ?: ""
                val recordId = backStackEntry.arguments?.getString("record_id") ?: ""
                val form = backStackEntry.arguments?.getString("form") ?: ""
                // Checklist forms have their own draft screen.
                if (form == "CHECKLIST") {
                    ChecklistDraftScreen(projectId, recordId, { navigator.popBackStack() })
                } else {
                    SafetyReportDraftScreen(projectId, recordId, { navigator.popBackStack() })
                }
            }

            // A zone opens with the "?tab=docs" query appended; the second parameter of the route
            // callback is ignored.
            14 -> LabScreen(
                { navigator.popBackStack() },
                { zoneId -> navigator.navigate("lab_detail/$zoneId?tab=docs") },
                { route, _ -> navigator.navigate(route) },
            )

            15 -> EducationScreen(
                { navigator.popBackStack() },
                { route -> navigator.navigate(route) },
            )

            16 -> EduApprovalScreen({ navigator.popBackStack() })

            17 -> LabInfoScreen({ navigator.popBackStack() })

            // Here the navigation callback comes before the back callback; a plan with id 3 opens
            // "cctv_player/3".
            18 -> CameraListScreen(
                { plan -> navigator.navigate("cctv_player/${plan.id}") },
                { navigator.popBackStack() },
            )

            19 -> {
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                WorkPlanDocumentScreen(planId, { navigator.popBackStack() })
            }

            20 -> {
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                // channel_id has no fallback, so a missing argument leaves it null and makes
                // hasChannel false.
                val channelId = backStackEntry.arguments?.getString("channel_id")
                val hasChannel = channelId != null
                WorkStatusScreen(
                    planId,
                    hasChannel,
                    { navigator.popBackStack() },
                    // A status row's key (tbm, stop, event, document, approval) opens its screen.
                    { key -> RouteNavigationHandler(navigator, planId, 1).invoke(key) },
                    { navigator.navigate("ptt_channel/$channelId?work_plan_id=$planId") },
                    { navigator.navigate("tbm_scenario/$planId") },
                    { navigator.navigate("tbm/$planId") },
                    { navigator.popBackStack() },
                )
            }

            21 -> {
                val workPlanId = backStackEntry.arguments?.getString("work_plan_id")
                // The tab falls back to "voice", while work_plan_id stays nullable and is passed
                // through as is.
                val tab = backStackEntry.arguments?.getString("tab") ?: "voice"
                PttScreen(
                    { navigator.popBackStack() },
                    workPlanId,
                    tab,
                    { route -> navigator.navigate(route) },
                )
            }

            // This screen gets no back callback; its only action opens an event's detail route.
            22 -> EventScreen({ eventId -> navigator.navigate("event_detail/$eventId") })

            23 -> {
                val eventId = backStackEntry.arguments?.getString("event_id") ?: ""
                EventDetailRoute(eventId, { navigator.popBackStack() })
            }

            // Selecting a plan opens work_status with no channel_id query.
            24 -> WorkPlanScreen(
                { plan -> navigator.navigate("work_status/${plan.id}") },
                { navigator.navigate("work_plan_create") },
                { plan -> navigator.navigate("tbm/${plan.id}") },
            )

            25 -> TbmScreen({ planId -> navigator.navigate("tbm/$planId") })

            26 -> {
                // The scenario's callback navigates forward to the plan's tbm route instead of
                // popping back.
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                ScenarioScreen(planId, { navigator.navigate("tbm/$planId") })
            }

            27 -> {
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                TbmDialogScreen(planId, { navigator.popBackStack() })
            }

            28 -> {
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                // The PTT route takes the group's channelId, and the scenario callback uses the id
                // it receives rather than planId.
                WorkPlanDetailScreen(
                    planId,
                    { navigator.popBackStack() },
                    { group -> navigator.navigate("ptt_channel/${group.channelId}?work_plan_id=$planId") },
                    { id -> navigator.navigate("tbm_scenario/$id") },
                )
            }

            else -> {
                // Any unmatched route id shows the CCTV plan screen for this plan_id.
                val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
                CctvPlanScreen(planId, { navigator.popBackStack() })
            }
        }
    }
}
