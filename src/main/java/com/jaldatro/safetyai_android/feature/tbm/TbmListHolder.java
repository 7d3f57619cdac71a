/*
 * Holds a Compose SnapshotStateList, so changes to items are observed by composition.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import java.util.List;

public final class TbmListHolder { public final List items; public TbmListHolder(){
    this.items=new androidx.compose.runtime.snapshots.SnapshotStateList();} }
