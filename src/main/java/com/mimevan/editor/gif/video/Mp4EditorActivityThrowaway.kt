package com.mimevan.editor.gif.video
// Throwaway: dropped when the video editor merges.
class Mp4EditorActivity : androidx.appcompat.app.AppCompatActivity()
