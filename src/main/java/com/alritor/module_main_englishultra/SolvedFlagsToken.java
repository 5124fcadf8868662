/*
 * Captures List<Integer> as a full generic type for Gson deserialization.
 */
package com.alritor.module_main_englishultra;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SolvedFlagsToken extends TypeToken<List<Integer>> {
    public SolvedFlagsToken() {}
}
