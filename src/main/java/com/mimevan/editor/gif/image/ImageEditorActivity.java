package com.mimevan.editor.gif.image;

import androidx.appcompat.app.AppCompatActivity;

/** Throwaway: the image editor (issue 8) replaces this empty screen on merge. */
public class ImageEditorActivity extends AppCompatActivity {
}
