// Stand-in for AndroidX AppCompatActivity (obfuscated c.b.k.e_2) over android.app.Activity; written for this project.
package c.b.k;

public class e_2 extends android.app.Activity {}
