package com.belravel.photodicpropro;

import android.app.Fragment;

/**
 * Settings screen; back from it reopens the word pages (see ListVocabulariesActivity).
 */
public class ConfigFragment extends Fragment {
}
