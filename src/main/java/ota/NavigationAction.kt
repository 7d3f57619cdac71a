/*
 * A single function object whose integer kind picks its behavior. Kind 0 checks a status string.
 * Kinds 1 to 6 call popUpTo on a NavOptionsBuilder and pass a new NavigationAction of kind 7 to 11
 * as the PopUpToBuilder block. Kinds 7 to 11 set inclusive, so the target destination is popped
 * too. Kind 12 and up, including any unlisted kind, set a NavArgumentBuilder to the string type.
 * The caller must pass the type the kind expects, or the cast throws ClassCastException.
 */
package ota

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

class NavigationAction(
    val kind: Int,
) : Function1<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any = when (kind) {
        // Returns a Boolean from a plain substring match, not a JSON parse, so "status":
        // "downloading" with a space after the colon gives false.
        0 -> (p as String).contains("\"status\":\"downloading\"")
        1 -> {
            (p as NavOptionsBuilder).popUpTo(0, NavigationAction(9) as PopUpToBuilder.() -> Unit)
            Unit
        }

        2 -> {
            (p as NavOptionsBuilder).popUpTo("tbm_scenario/{plan_id}", NavigationAction(10) as PopUpToBuilder.() -> Unit)
            Unit
        }

        3 -> {
            (p as NavOptionsBuilder).run {
                popUpTo(
                    "ptt_channel/{channel_id}?work_plan_id={work_plan_id}&tab={tab}",
                    NavigationAction(7) as PopUpToBuilder.() -> Unit
                )
                // Keeps a second copy of the destination from being pushed when it is already on
                // top.
                launchSingleTop = true
            }
            Unit
        }

        4 -> {
            (p as NavOptionsBuilder).popUpTo("login", NavigationAction(11) as PopUpToBuilder.() -> Unit)
            Unit
        }

        5 -> {
            (p as NavOptionsBuilder).popUpTo(0, NavigationAction(8) as PopUpToBuilder.() -> Unit)
            Unit
        }

        6 -> {
            (p as NavOptionsBuilder).popUpTo(0, NavigationAction(9) as PopUpToBuilder.() -> Unit)
            Unit
        }

        // Kinds 7 to 11 are identical, and each serves only as the popUpTo block of the kind that
        // creates it.
        7 -> {
            (p as PopUpToBuilder).inclusive = true
            Unit
        }

        8 -> {
            (p as PopUpToBuilder).inclusive = true
            Unit
        }

        9 -> {
            (p as PopUpToBuilder).inclusive = true
            Unit
        }

        10 -> {
            (p as PopUpToBuilder).inclusive = true
            Unit
        }

        11 -> {
            (p as PopUpToBuilder).inclusive = true
            Unit
        }

        // Kinds 12 to 21 and 23 to 27 declare a plain, non-null string argument.
        12 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        13 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        14 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        15 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        16 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        17 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        18 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        19 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        20 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        21 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        // Declares an optional string argument that reads as null when the route leaves it out.
        22 -> {
            (p as NavArgumentBuilder).run {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
            Unit
        }

        23 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        24 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        25 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        26 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        27 -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }

        // Like kind 22: a nullable string argument defaulting to null.
        28 -> {
            (p as NavArgumentBuilder).run {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
            Unit
        }

        else -> {
            (p as NavArgumentBuilder).type = NavType.StringType
            Unit
        }
    }
}
