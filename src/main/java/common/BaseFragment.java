package common;

/**
 * The app's screen base, ui.BaseFragment, under the name this package's screens use.
 */
public class BaseFragment extends ui.BaseFragment {
}
