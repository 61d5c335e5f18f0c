package com.google.firebase.messaging;

/** Stand-in for a push message; the app reads nothing from it. */
public class RemoteMessage {
}
