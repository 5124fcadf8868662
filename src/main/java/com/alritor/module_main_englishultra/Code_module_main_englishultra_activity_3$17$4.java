package com.alritor.module_main_englishultra;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A second List<String> type token, used for another string list.
 */
class Code_module_main_englishultra_activity_3$17$4 extends TypeToken<List<String>> {
    public Code_module_main_englishultra_activity_3$17$4() {}
}
