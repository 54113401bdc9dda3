/*
 * Declares an activity that adds nothing to Activity's default behaviour.
 */
package com.elletor.bangla.age.calculate;

import android.app.Activity;

public class Calculator_Activity extends Activity {
}
