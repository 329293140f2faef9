package com.mellelix.vice.fragment;

import futr.twnt.La.u;

/**
 * Despite its name, this reports to a TransferFragment, not a GroupFragment.
 */
public final class GroupResponseCallback implements futr.twnt.La.d<futr.twnt.Z.g> {
    final TransferFragment fragment;

    GroupResponseCallback(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(futr.twnt.La.b<futr.twnt.Z.g> call, u<futr.twnt.Z.g> response) {
        // Only status 200 updates the list. Any other status leaves the loading view untouched and
        // shows nothing.
        if (response.b() == 200) {
            this.fragment.getLoadingView().aa();
            TransferFragment target = this.fragment;
            futr.twnt.Z.g body = response.a();
            TransferFragment.setItems(target, body.a());
            TransferFragment.showItems(this.fragment);
        }

    }

    @Override
    public void a(futr.twnt.La.b<futr.twnt.Z.g> call, Throwable t) {
        call.cancel();
        this.fragment.getLoadingView().aa();
        // Only an unreachable-network failure produces a message; every other failure is silent.
        if (futr.twnt.za.e.a(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            android.support.v4.app.l activity = this.fragment.d();
            futr.twnt.pa.e.d(activity, "Network is Unrechable", 0, true).show();
        }
    }

}
