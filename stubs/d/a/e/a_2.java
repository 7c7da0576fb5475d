// Stand-in for the obfuscated MAVLink v1 library the app was built against (names as the app uses them), written for this project.
package d.a.e;

/** ATTITUDE (30): the app holds a field of this type and decodes none, so it has no members. */
public class a_2 {
}
