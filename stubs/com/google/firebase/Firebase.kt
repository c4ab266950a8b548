// Stand-in for Firebase (com.google.firebase): the real SDK cannot start under Robolectric without
// the owner's Firebase project configuration. Only the entry point this app calls.
package com.google.firebase

object Firebase
