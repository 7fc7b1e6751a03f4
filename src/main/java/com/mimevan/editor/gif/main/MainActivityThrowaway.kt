package com.mimevan.editor.gif.main
// Throwaway: dropped when the home screen merges.
class MainActivity : androidx.appcompat.app.AppCompatActivity()
