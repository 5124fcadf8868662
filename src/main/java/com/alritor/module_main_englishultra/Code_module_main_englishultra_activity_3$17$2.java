package com.alritor.module_main_englishultra;

import android.text.SpannableStringBuilder;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for reading a SpannableStringBuilder from JSON.
 */
class Code_module_main_englishultra_activity_3$17$2 extends TypeToken<SpannableStringBuilder> {
    public Code_module_main_englishultra_activity_3$17$2() {}
}
