package com.norledor.liveindia.bihar.common;

import com.norledor.liveindia.bihar.model.NewsData;
import com.norledor.liveindia.bihar.model.NewsData1;

import java.util.ArrayList;

/**
 * State shared between screens for the life of the process.
 */
public class Variables {

    public static String DeviceToken = "";
    public static boolean isDrawerMenuSelected = false;
    /**
     * The stories of the detail pager that is open, in page order.
     */
    public static ArrayList<NewsData1> list = new ArrayList<NewsData1>();
    public static int SelectedFragmentIndex = 0;
    /**
     * The home-feed item whose category header was tapped last.
     */
    public static NewsData lstSelectedNewsType = null;
}
