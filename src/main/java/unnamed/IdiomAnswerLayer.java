package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrilix.walk.R;

public class IdiomAnswerLayer implements com.binioter.guideview.u1021 {


    @Override
    public View အ(LayoutInflater inflater) {
        // Inflated without a parent, so layout params from the XML root are not applied until the
        // caller attaches the view.
        FrameLayout mLayout = (FrameLayout) inflater.inflate(R.layout.layer_answer_idiom, null);
        return mLayout;
    }


    @Override
    public int ᵱ() {
        return 0;
    }

    @Override
    public int ⅿ() {
        return 32;
    }

    @Override
    public int ᴌ() {
        return 2;
    }

    @Override
    public int ᚥ() {
        return 5;
    }
}
