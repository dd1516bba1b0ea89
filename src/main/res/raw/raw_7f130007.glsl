precision mediump float;
uniform sampler2D u_Texture;
varying vec2 v_TexCoords;
varying float v_Alpha;

void main() {
    vec4 color = texture2D(u_Texture, v_TexCoords);
    gl_FragColor = vec4(color.rgb, color.a * v_Alpha);
}
