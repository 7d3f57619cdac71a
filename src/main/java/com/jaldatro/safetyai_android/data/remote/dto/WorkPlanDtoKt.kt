/*
 * Adds requirements() to both work plan response types, each forwarding the tbm and pmis flags,
 * notes, requirementsRev and id to IxdaZaStore.fromNullable.
 */
@file:JvmName("WorkPlanDtoKt")

package com.jaldatro.safetyai_android.data.remote.dto

import app.ixdaza.IxdaZa
import app.ixdaza.IxdaZaStore

/**
 * DTO의 tbm/pmis 필드와 requirements_rev를 WorkRequirement로 변환.
 */
fun WorkPlanResponse.requirements(): IxdaZa =
    IxdaZaStore.fromNullable(
        tbmRequired = tbmRequired,
        pmisRequired = pmisRequired,
        tbmNote = tbmNote,
        pmisNote = pmisNote,
        requirementsRev = requirementsRev,
        source = "work-plans",
        workPlanId = id,
    )

/**
 * Differs from the list-response version only in the source label it passes along.
 */
fun WorkPlanDetailResponse.requirements(): IxdaZa =
    IxdaZaStore.fromNullable(
        tbmRequired = tbmRequired,
        pmisRequired = pmisRequired,
        tbmNote = tbmNote,
        pmisNote = pmisNote,
        requirementsRev = requirementsRev,
        source = "work-plans/{id}",
        workPlanId = id,
    )
