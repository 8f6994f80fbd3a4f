/*
 * Guide-view component that inflates the layer_answer_idiom layout with no parent and reports
 * fixed anchor, fit position and x and y offset values for placing it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.walk.R;

public class IdiomAnswerLayer implements com.binioter.guideview.Component {


    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_answer_idiom, null);
    }


    @Override
    public int getAnchor() {
        return 0;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 2;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
