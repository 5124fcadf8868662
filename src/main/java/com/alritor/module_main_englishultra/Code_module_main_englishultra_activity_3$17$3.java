package com.alritor.module_main_englishultra;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token giving the generic type List<String> for deserialising.
 */
class Code_module_main_englishultra_activity_3$17$3 extends TypeToken<List<String>> {
    public Code_module_main_englishultra_activity_3$17$3() {}
}
