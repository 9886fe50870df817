package com.norledor.liveindia.bihar.pushnotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norledor.liveindia.bihar.common.Variables;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Variables.DeviceToken = refreshedToken;
    }
}
