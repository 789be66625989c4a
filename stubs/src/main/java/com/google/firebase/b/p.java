// Stand-in for the realtime database's ValueEventListener, called by its shrunk name p.
package com.google.firebase.b;

public interface p {
    void onDataChange(b_2 snapshot);
    void onCancelled(c_2 error);
}
