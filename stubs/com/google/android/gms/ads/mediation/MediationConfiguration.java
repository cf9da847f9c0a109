package com.google.android.gms.ads.mediation;

/** Stand-in for the AdMob SDK's configuration of one adapter at initialisation (the adapter reads none of it). */
public class MediationConfiguration {
}
