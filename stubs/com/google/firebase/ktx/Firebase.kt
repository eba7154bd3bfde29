// Stand-in for firebase-common-ktx's Firebase object (the served firebase-common 20.0.0 lacks it):
// the receiver of the Firebase.* extension properties.
package com.google.firebase.ktx

object Firebase
