/*
 * Shows one vocabulary entry with its word, meaning, pronunciation and type, example sentences, a
 * picture, an editable personal note and a favorite toggle. onCreateView resolves the word list,
 * helper and data source, then loads the picture from a local cache folder or downloads it there.
 * It then calls setVoc to fill the text rows and wire the listeners. Note edits and favorite taps
 * are written to the data source as they happen. Audio streams through one MediaPlayer tracked by
 * isPlay and isPlaying, and tapped words reach translateWord, which opens a DictionaryDialog.
 */
package com.belravel.photodicpropro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.belravel.photodicpropro.adapter.LessonDataSource;
import com.belravel.photodicpropro.dictionary.CustomSpanWordUtils;
import com.belravel.photodicpropro.dictionary.DictionaryDialog;
import com.belravel.photodicpropro.dictionary.TranslateWordListenner;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.model.Voc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VocDetailFragment extends Fragment implements TranslateWordListenner{

    /**
     * The displayed entry is always vocs.get(position); set() supplies both, otherwise
     * onCreateView builds a one-element list and uses position 0.
     */
    ArrayList<Voc> vocs;
    int position;
    MediaPlayer mediaPlayer = null;
    BelravelHelper helper;
    ImageView play;
    private ImageView imgSave;
    private TextView mTvClear;
    private EditText mEdNote;
    private TextView mTvNote;
    private TextView mTvNoteNote;
    /**
     * isPlay turns true once a MediaPlayer has been created and given the stream, and onError
     * clears it; isPlaying is true while audio runs and is cleared by the completion listener.
     */
    Boolean isPlay = false;
    Boolean isPlaying = false;
    /**
     * Records that this fragment opened its own LessonDataSource, so onDestroy closes only that
     * one and leaves the activity's shared source open.
     */
    Boolean isNewdatasource = false;
    TextView sentencesLbl;
    LessonDataSource datasource;
    private RelativeLayout rlNoteLbWrap;
    View rootView;

    int size = 1;

    public void VocFragment() {

    }

    public void VocFragment(ArrayList<Voc> vocs, int position) {
        this.vocs = vocs;
        this.position = position;
        datasource = ListVocabulariesActivity.datasource;
    }

    /**
     * Must be called before the fragment is added. The word's id is kept in the arguments, so a
     * fragment that the fragment manager restores without set() reads its word again.
     */
    public void set(ArrayList<Voc> vocs, int position) {
        this.vocs = vocs;
        this.position = position;
        datasource = ListVocabulariesActivity.datasource;
        helper = ListVocabulariesActivity.helper;
        Bundle args = new Bundle();
        args.putLong("id", vocs.get(position).getId());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // helper and datasource are still null when set() was not called on this instance, so the
        // fragment builds and opens its own.
        if (helper == null) {
            helper = new BelravelHelper(getActivity());
        }

        if (datasource == null) {
            datasource = new LessonDataSource(getActivity());
            datasource.open();
            isNewdatasource = true;
        }
        // With no list from set(), the entry is reloaded from the id that set() stored in the
        // arguments, so this path needs that arguments bundle.
        if (vocs == null) {
            vocs = new ArrayList<Voc>();
            vocs.add(datasource.getVocById((int) getArguments().getLong("id")));
            position = 0;
        }

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_voc_detail, container, false);
        TextView learnVoc = (TextView) rootView.findViewById(R.id.learnVoc);
        learnVoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LearnVocabularyActivity.class);
                // The learning screen receives the entry's id under the key "id".
                intent.putExtra("id", vocs.get(position).getId());
                startActivity(intent);
            }
        });

        ImageView imageView = (ImageView) rootView.findViewById(R.id.mainImage);
        mTvNote = (TextView) rootView.findViewById(R.id.tvNote);
        mTvClear = (TextView) rootView.findViewById(R.id.tvClear);
        mTvNoteNote = (TextView) rootView.findViewById(R.id.noteNote);
        imgSave = (ImageView) rootView.findViewById(R.id.imgSave);
        mEdNote = (EditText) rootView.findViewById(R.id.edNote);
        rlNoteLbWrap = (RelativeLayout) rootView.findViewById(R.id.noteLbWrap);

        // The images folder is created first so the download below can write its file into it.
        String base_filename = BelravelHelper.getFileDir(getActivity()) + "/images/";
        File folder = new File(base_filename);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The cached file name drops the "new/" part of the stored image path, so "new/cat.jpg" is
        // cached as images/cat.jpg, while the download URL keeps the full stored path.
        String img_name = vocs.get(position).getImage().replace("new/", "");
        String imagePath = base_filename + img_name;
        final File img = new File(imagePath);


        // The loading icon stays until a decoded bitmap or the download callback replaces it.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_loading));
        Bitmap bitmap = null;
        if (img.exists()) {
            try (FileInputStream stream = new FileInputStream(img)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true; // lets the system reclaim the bitmap's pixel memory
                bitmap = BitmapFactory.decodeStream(stream, null, options);

                // A file that exists but will not decode is deleted, and so is one that ran out of
                // memory, so the check below sees no file and downloads it again in the same pass.
                if (bitmap == null) {
                    img.delete();
                } else {
                    imageView.setImageBitmap(bitmap);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                img.delete();
                helper.toast("abc");
            }
        }


        // A download starts only when there is no bitmap and no file. A file whose read threw
        // IOException is kept, so no download happens and the loading icon remains.
        if (bitmap == null && !img.exists()) {
            Ion.with(getActivity())
                    .load("http://api.vocab-server.example/image/picvoc/" + vocs.get(position).getImage())
                    .write(new File(imagePath))
                    .setCallback(new FutureCallback<File>() {

                        @Override
                        public void onCompleted(Exception e, File file) {
                            // The callback rebuilds the view and path from rootView and the fields
                            // instead of using the outer locals.
                            ImageView imageView = (ImageView) rootView.findViewById(R.id.mainImage);
                            String img_name = vocs.get(position).getImage().replace("new/", "");
                            String imagePath = BelravelHelper.getFileDir(getActivity()) + "/images/" + img_name;
                            File img = new File(imagePath);
                            // The download can finish after the fragment has left its activity,
                            // where getResources() would throw, so nothing is drawn then.
                            if (isAdded()) {
                                // Success is judged only by whether the file now exists; a missing
                                // file shows the no-connection icon, and the Exception argument is
                                // not inspected.
                                if (img.exists()) {
                                    Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                                    imageView.setImageBitmap(bmp);
                                } else {
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_wifi));
                                }
                            }

                        }
                    });
        }

        Voc voc = vocs.get(position);

        sentencesLbl = (TextView) rootView.findViewById(R.id.sentencesLbl);
        TextView exp = (TextView) rootView.findViewById(R.id.examples);
        // A null or blank example hides both the label and the text; otherwise the example is
        // rendered as HTML.
        if (voc.getExample() == null || voc.getExample().trim().equals("")) {
            sentencesLbl.setVisibility(View.GONE);
            exp.setVisibility(View.GONE);
        } else {
            exp.setText(Html.fromHtml(voc.getExample()));
        }

        // setVoc uses the note views found above, so it must run after they are looked up.
        setVoc();

        initViewForDictionary(rootView);
        // Only the example view is registered here; the word and meaning views are registered
        // inside setVoc.
        initSpanClickDictionary(new TextView[]{exp});

        return rootView;
    }

    private void initViewForDictionary(final View rootView) {
        ImageView btGoogleTranslate = (ImageView) rootView.findViewById(R.id.btGoogleTranslate);
        btGoogleTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup uses the whole English word as currently displayed.
                TextView tt = (TextView) rootView.findViewById(R.id.voc_en);
                translateWord(tt.getText().toString());
            }
        });
    }

    private void initSpanClickDictionary(TextView[] textViews) {
        for (TextView tv : textViews) {
            CustomSpanWordUtils.init(tv, this);
        }
    }

    private void setVoc() {
        final Voc voc = vocs.get(position);
        TextView tt = (TextView) rootView.findViewById(R.id.voc_en);
        // The first letter is uppercased before the text is parsed as HTML.
        tt.setText(Html.fromHtml(CommonHelper.firstUpperCase(voc.getEn())));

        TextView mean = (TextView) rootView.findViewById(R.id.mean);
        mean.setText(Html.fromHtml(CommonHelper.firstUpperCase(vocs.get(position).getMean())));

        //set span
        initSpanClickDictionary(new TextView[]{tt, mean});

        RelativeLayout row1 = (RelativeLayout) rootView.findViewById(R.id.row1);
        // Builds the row's HTML from the pronunciation in big bold, then the type in small
        // parentheses. Pronunciation "/kæt/" and type "n" give
        // "<big><b>/kæt/</b></big><small>(n)</small> ". Row 1 is shown only when this string is
        // non-empty.
        String type = "";
        if (voc.getPronunciation() != null) {
            type = "<big><b>" + voc.getPronunciation() + "</b></big>";
        }
        if (voc.getType() != null && !voc.getType().trim().equals("")) {
            type += "<small>(" + voc.getType() + ")</small> ";
        }

        if (!type.isEmpty()) {
            row1.setVisibility(View.VISIBLE);

            TextView tp = (TextView) rootView.findViewById(R.id.type);
            tp.setText(Html.fromHtml(type));

            play = (ImageView) rootView.findViewById(R.id.play);

            // Entries without audio hide the play button, and in that case no listener is
            // attached.
            if (voc.getAudio() != null) {
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Audio is streamed from the server URL rather than a cached file, so
                        // every tap checks for a connection first.
                        if (!helper.isInternetConnected()) {
                            Toast.makeText(getActivity(), "Please connect to internet to listen!", Toast.LENGTH_LONG).show();
                        } else {
                            ImageView imageButton = (ImageView) v;
                            imageButton.setImageResource(R.drawable.ic_audio_playing);
                            // The first tap creates a player and starts streaming. Later taps only
                            // call start() again when the previous playback has completed, so taps
                            // during playback change only the icon.
                            if (!isPlay) {
                                mediaPlayer = new MediaPlayer();
                                isPlay = true;
                                playMp3("http://api.vocab-server.example/audio/picvoc/" + voc.getAudio());
                                isPlaying = true;
                            } else {
                                if (helper.isInternetConnected() && !isPlaying) {
                                    mediaPlayer.start();
                                    isPlaying = true;
                                }
                            }

                        }
                    }
                });
            } else {
                play.setVisibility(View.GONE);
            }
        }

        try {

            mEdNote.setText(voc.getNote());
            if (voc.getNote() != null && voc.getNote().length() > 0) {
                // The cursor is placed after the existing note so typing appends to it.
                mEdNote.setSelection(voc.getNote().length());
            }
            mTvNote.setText(voc.getNote());

            // The watcher is added after setText, so filling in the stored note does not write it
            // straight back.
            mEdNote.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Each edit updates both the in-memory Voc and the database, so there is no
                    // separate save step. The clear button also passes through here and stores an
                    // empty note.
                    voc.setNote(mEdNote.getText().toString());
                    datasource.updateNote((int) voc.getId(), mEdNote.getText().toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Tapping the note area switches between viewing and editing through actionEdit.
            rlNoteLbWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionEdit();
                }
            });

            mTvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEdNote.getText().clear();
                }
            });

            //set favorite image
            ImageView like = (ImageView) rootView.findViewById(R.id.like);
            setImage(like, vocs.get(position).getLike());

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like flag is flipped in memory, then saved, then the icon is redrawn;
                    // setImage may also call syncLike for the new state.
                    vocs.get(position).setLike(!vocs.get(position).getLike());

                    datasource.updateLike(vocs.get(position).getId(), vocs.get(position).getLike());
                    setImage((ImageView) view, vocs.get(position).getLike());
                }
            });


        } catch (NullPointerException e) {
            Log.e("nullpoint exception", e.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Draws the filled or outline favorite icon. For a liked entry not yet marked synced while
     * online, it also calls BelravelHelper.syncLike with value 1. It runs both when the screen
     * opens and on each tap, so such an entry is sent again on every open while it stays unsynced.
     */
    private void setImage(ImageView like, boolean islike) {
        if (islike) {
            like.setImageResource(R.drawable.ic_action_favorite);
            if (!vocs.get(position).getIsSync() && helper.isInternetConnected()) {
                BelravelHelper.syncLike(getActivity(), vocs.get(position).getId(), 1, datasource);
            }
        } else {
            like.setImageResource(R.drawable.ic_action_favorite_outline);
        }
    }

    private CharSequence handleP(Spanned text) {
        int len = text.length();
        if (len >= 1 && text.charAt(len - 1) == '\n') {
            return text.subSequence(0, len - 2);
        }
        return text;
    }

    /**
     * Expects mediaPlayer to have just been created by the play listener. It registers the
     * listeners, sets the stream URL and prepares asynchronously, and playback begins in
     * onPrepared rather than here.
     */
    public void playMp3(String link) {
        try {
            // Add for Streaming
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // Resetting the icon and isPlaying on completion lets the next tap replay
                        // with start() instead of streaming again.
                        play.setImageResource(R.drawable.ic_audio_off);
                        isPlaying = false;
                    } catch (Exception e) {
                    }
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepareAsync();
            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            mediaPlayer.start();
                        }
                    });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // The player is released, so the next tap creates a new one and streams again.
                    mediaPlayer.release();
                    isPlay = false;

                    Log.e("play media", " play media error");

                    // Returning false makes MediaPlayer also call the completion listener, which
                    // resets the icon and isPlaying after an error.
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is released when the fragment is destroyed so the stream stops with the screen.
     */
    @Override
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            Log.v("stop", "stop voc");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        super.onDestroy();

        // Only a data source opened in onCreateView is closed; the shared one belongs to the list
        // activity.
        if (isNewdatasource) {
            datasource.close();
        }
    }

    /**
     * Hides the keyboard using the focused view's window token, does nothing when no view has
     * focus, and ignores any exception.
     */
    public void hideSoftKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The view takes focus before the request, since the keyboard is shown for the focused view.
     */
    public void showSoftKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Focus on the note editor serves as the mode flag. When the editor is focused, the keyboard
     * is hidden, the current note is copied into the label and the label returns with the pencil
     * icon. Otherwise the editor, hint and clear button are shown with the keyboard and the done
     * icon.
     */
    private void actionEdit() {
        Voc voc = vocs.get(position);

        if (mEdNote.isFocused()) {
            hideSoftKeyboard();

            mTvNote.setText(voc.getNote());
            mTvNote.setVisibility(View.VISIBLE);
            mEdNote.setVisibility(View.GONE);
            mTvNoteNote.setVisibility(View.GONE);
            mTvClear.setVisibility(View.GONE);
            imgSave.setImageResource(R.drawable.ic_writing);
        } else {
            mTvNote.setVisibility(View.GONE);
            mEdNote.setVisibility(View.VISIBLE);
            showSoftKeyboard(mEdNote);
            mTvNoteNote.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mEdNote.requestFocus();
            imgSave.setImageResource(R.drawable.ic_action_done);
        }
    }

    @Override
    public void translateWord(String wordToTranslate) {
        // Volume keys control the music stream on the activity from now on, so the dialog's audio
        // follows them.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        DictionaryDialog dictionaryDialog = new DictionaryDialog(getActivity());

        dictionaryDialog.setCancelable(true);
        dictionaryDialog.setCanceledOnTouchOutside(true);

        dictionaryDialog.setInitWord(wordToTranslate);

        dictionaryDialog.show();

        // Every lookup sets the "remind_lookup" preference to true.
        helper.setBoolPref("remind_lookup", true);
    }
}
