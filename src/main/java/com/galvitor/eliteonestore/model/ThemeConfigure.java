package com.galvitor.eliteonestore.model;

/**
 * One entry of the home page reply's "theme_configure" list. The app keeps the list on MainPage
 * but reads none of its keys, so Gson maps nothing into it.
 */
public class ThemeConfigure {
}
