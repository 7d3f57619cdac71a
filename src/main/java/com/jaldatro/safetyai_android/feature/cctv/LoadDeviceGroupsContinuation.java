/*
 * Holds the suspended state of CctvViewModel2.loadDeviceGroups. Its fields keep the loop's locals
 * while the call waits: the device collection, its iterator, the current device and three
 * counters. invokeSuspend records the value the call resumed with, sets the top bit of flags, and
 * calls loadDeviceGroups again with this object so the loop can pick up from these fields.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse;
import continuation.ContinuationBase;
import java.util.Collection;
import java.util.Iterator;

public final class LoadDeviceGroupsContinuation extends ContinuationBase {
    public Collection devices;
    public Iterator iterator;
    public DeviceResponse device;
    public int index;
    public int count;
    public int position;
    public Object result;
    public int flags;
    public final CctvViewModel2 viewModel;

    public LoadDeviceGroupsContinuation(CctvViewModel2 cctvViewModel2, ContinuationBase continuationBase) {
        super(continuationBase);
        this.viewModel = cctvViewModel2;
    }

    @Override // continuation.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set and the lower bits are kept, so flags 1 becomes
        // Integer.MIN_VALUE | 1.
        this.flags |= Integer.MIN_VALUE;
        // Passing this object rather than a new one gives the loader its saved fields back.
        return CctvViewModel2.loadDeviceGroups(this.viewModel, this);
    }
}
