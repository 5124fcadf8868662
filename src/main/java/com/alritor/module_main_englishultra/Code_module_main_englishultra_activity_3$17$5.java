package com.alritor.module_main_englishultra;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a List<Integer>, matching solvedFlags.
 */
class Code_module_main_englishultra_activity_3$17$5 extends TypeToken<List<Integer>> {
    public Code_module_main_englishultra_activity_3$17$5() {}
}
