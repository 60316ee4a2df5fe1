/*
 * Walks the three wizard screens in order, each a GridView of choices with a next button. The exam
 * screen changes its grid in place: picking a kind and going next replaces the two kinds with that
 * kind's list and title, and back brings the kinds back. Next on the major screen must finish all
 * three screens at once.
 */
package com.sc.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.jalromex.zhaojiao.SelectMyCityActivity;
import com.jalromex.zhaojiao.SelectMyExamActivity;
import com.jalromex.zhaojiao.SelectMyMajorActivity;

import org.junit.Test;

/** The city → exam → major wizard, closed as a whole by its last step. */
public class SelectMyMajorTest extends AppTest {

    @Test
    public void wizardGoesFromCityToExamKindToMajorAndItsLastStepClosesAllThree() {
        SelectMyCityActivity city = start(SelectMyCityActivity.class);
        GridView cities = city.findViewById(R.id.gv_select);
        assertEquals(13, cities.getAdapter().getCount());
        assertEquals("苏州", text(row(cities, 0), R.id.tv_name));
        // Next is tapped with no city picked.
        city.findViewById(R.id.iv_next).performClick();

        SelectMyExamActivity exam = next(city, SelectMyExamActivity.class);
        GridView kinds = exam.findViewById(R.id.gv_select);
        assertEquals("我的考试", text(exam, R.id.tv_myinfo));
        assertEquals(2, kinds.getAdapter().getCount());
        // Item 1 is the second kind, whose list has four entries.
        kinds.performItemClick(null, 1, 1);
        exam.findViewById(R.id.iv_next).performClick();
        assertEquals("教师编制", text(exam, R.id.tv_myinfo));
        assertEquals(4, kinds.getAdapter().getCount());
        assertEquals("小学教师编制", text(row(kinds, 1), R.id.tv_name));
        // back returns to the two kinds; the first kind lists its four certificates
        exam.onBackPressed();
        assertEquals(2, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 0, 0);
        exam.findViewById(R.id.iv_next).performClick();
        assertEquals("教师资格证", text(exam, R.id.tv_myinfo));
        assertEquals("小学教师资格证", text(row(kinds, 1), R.id.tv_name));
        exam.findViewById(R.id.iv_next).performClick();

        SelectMyMajorActivity major = next(exam, SelectMyMajorActivity.class);
        GridView majors = major.findViewById(R.id.gv_select);
        assertEquals(13, majors.getAdapter().getCount());
        assertEquals("数学", text(row(majors, 0), R.id.tv_name));
        major.findViewById(R.id.iv_next).performClick();
        assertTrue(major.isFinishing());
        assertTrue(exam.isFinishing());
        assertTrue(city.isFinishing());
    }
}
