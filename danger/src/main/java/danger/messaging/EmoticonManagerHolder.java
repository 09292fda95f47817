/*
 * Holds one EmoticonManager reference, fixed when the holder is built.
 */
package danger.messaging;

final class EmoticonManagerHolder {
    final EmoticonManager owner;

    EmoticonManagerHolder(EmoticonManager owner) {
        this.owner = owner;
    }
}
