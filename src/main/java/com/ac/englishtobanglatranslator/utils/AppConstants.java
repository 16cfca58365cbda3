package com.ac.englishtobanglatranslator.utils;

public class AppConstants {
    /** Which in-app update flow the app asks for first. */
    public enum AppUpdateType {
        FLEXIBLE, IMMEDIATE
    }
}
