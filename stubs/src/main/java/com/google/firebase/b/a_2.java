// Stand-in for the realtime database's ChildEventListener, called by its shrunk name a_2.
package com.google.firebase.b;

public interface a_2 {
    void onChildAdded(b_2 snapshot, String previousChildKey);
    void onChildChanged(b_2 snapshot, String previousChildKey);
    void onChildRemoved(b_2 snapshot);
    void onChildMoved(b_2 snapshot, String previousChildKey);
    void onCancelled(c_2 error);
}
