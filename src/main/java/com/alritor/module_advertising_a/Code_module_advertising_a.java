package com.alritor.module_advertising_a;

import com.example.lpu.MainActivityApps;

/**
 * The main menu's screen of the publisher's other apps: the older generation's apps screen under
 * the module's name.
 */
public class Code_module_advertising_a extends MainActivityApps {
}
