// Stand-in for the obfuscated Application base class that App extends; not the real library.
package android.support.a;

import android.app.Application;

public class b_2 extends Application {
}
