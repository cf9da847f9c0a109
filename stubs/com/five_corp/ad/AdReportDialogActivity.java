package com.five_corp.ad;

/** Stand-in for an ad network SDK's ad report screen (the SDK is not part of this project). */
public class AdReportDialogActivity {
}
