/*
 * Shows the auction-room search layout only; it binds no views and loads no data.
 */
package com.belneto.zhongpai.activity.home;

import android.os.Bundle;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;

public class AuctionRoomSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auctionroomsearch);
    }

    /**
     * Empty, so a network reconnect triggers nothing on this screen.
     */
    @Override
    protected void onNetReConnected() {

    }
}
