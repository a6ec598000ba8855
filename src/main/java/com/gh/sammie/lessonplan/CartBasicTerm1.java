/*
 * An empty activity that adds nothing to AppCompatActivity's default behaviour.
 */
package com.gh.sammie.lessonplan;

import androidx.appcompat.app.AppCompatActivity;

public class CartBasicTerm1 extends AppCompatActivity {
}
