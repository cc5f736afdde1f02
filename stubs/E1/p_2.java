// Stand-in for androidx.work's WorkSpec (type only).
package E1;

public class p_2 {
}
