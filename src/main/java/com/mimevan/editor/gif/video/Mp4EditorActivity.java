package com.mimevan.editor.gif.video;

import androidx.appcompat.app.AppCompatActivity;

/** Throwaway: the video editor (issue 9) replaces this empty screen on merge. */
public class Mp4EditorActivity extends AppCompatActivity {
}
