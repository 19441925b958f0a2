/*
 * Carries a kind number and a descriptor name, both fixed at construction.
 */
package builders;

/**
 * What FieldDescriptor.forName hands back: kind 1 and the descriptor's name.
 */
public final class DescriptorBuilder {

    public final int kind;
    public final String name;

    public DescriptorBuilder(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
