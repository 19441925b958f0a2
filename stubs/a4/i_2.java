// Stand-in for Remote Config's config container; configstore.ConfigSnapshot is its full form.
package a4;

public abstract class i_2 {
}
