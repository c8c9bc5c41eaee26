/* Stand-in for Tencent's TUIKit (its IM needs Tencent's cloud): the kit's base fragment. */
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
